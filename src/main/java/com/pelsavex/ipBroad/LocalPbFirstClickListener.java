package com.pelsavex.ipBroad;

import android.view.View;

final class LocalPbFirstClickListener implements View.OnClickListener
{
	final LocalPbAct activity;

	LocalPbFirstClickListener(LocalPbAct activity)
	{
		this.activity = activity;
	}

	/**
	 * Passes the click to LocalPbAct.goUpDir for the owning activity.
	 */
	public final void onClick(View view)
	{
		LocalPbAct.goUpDir(this.activity);
	}
}
