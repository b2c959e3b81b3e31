package com.pelsavex.ipBroad;

import android.view.View;

final class LocalPlayFirstClickListener implements View.OnClickListener
{
	final LocalPlayAct activity;

	LocalPlayFirstClickListener(LocalPlayAct activity)
	{
		this.activity = activity;
	}

	/**
	 * Passes the click to LocalPlayAct.snapPicture for the owning activity.
	 */
	public final void onClick(View view)
	{
		LocalPlayAct.snapPicture(this.activity);
	}
}
