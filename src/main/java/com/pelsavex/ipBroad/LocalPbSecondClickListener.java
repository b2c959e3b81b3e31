package com.pelsavex.ipBroad;

import android.view.View;

final class LocalPbSecondClickListener implements View.OnClickListener
{
	final LocalPbAct activity;

	LocalPbSecondClickListener(LocalPbAct activity)
	{
		this.activity = activity;
	}

	/**
	 * Passes the click to LocalPbAct.showStorageInfo for the owning activity.
	 */
	public final void onClick(View view)
	{
		LocalPbAct.showStorageInfo(this.activity);
	}
}
