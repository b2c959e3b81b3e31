package com.pelsavex.ipBroad;

import android.view.View;

final class LocalPlaySecondClickListener implements View.OnClickListener
{
	final LocalPlayAct activity;

	LocalPlaySecondClickListener(LocalPlayAct activity)
	{
		this.activity = activity;
	}

	/**
	 * Passes the click to LocalPlayAct.togglePause for the owning activity.
	 */
	public final void onClick(View view)
	{
		LocalPlayAct.togglePause(this.activity);
	}
}
