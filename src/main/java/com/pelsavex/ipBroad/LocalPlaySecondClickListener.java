package com.pelsavex.ipBroad;

import android.view.View;

final class LocalPlaySecondClickListener implements View.OnClickListener
{
	final LocalPlayAct activity;

	LocalPlaySecondClickListener(LocalPlayAct paramLocalPlayAct)
	{
		this.activity = paramLocalPlayAct;
	}

	/**
	 * Passes the click to LocalPlayAct.togglePause for the owning activity.
	 */
	public final void onClick(View paramView)
	{
		LocalPlayAct.togglePause(this.activity);
	}
}
