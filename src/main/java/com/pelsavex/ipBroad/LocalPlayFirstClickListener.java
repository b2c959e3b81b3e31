package com.pelsavex.ipBroad;

import android.view.View;

final class LocalPlayFirstClickListener implements View.OnClickListener
{
	final LocalPlayAct activity;

	LocalPlayFirstClickListener(LocalPlayAct paramLocalPlayAct)
	{
		this.activity = paramLocalPlayAct;
	}

	/**
	 * Passes the click to LocalPlayAct.snapPicture for the owning activity.
	 */
	public final void onClick(View paramView)
	{
		LocalPlayAct.snapPicture(this.activity);
	}
}
