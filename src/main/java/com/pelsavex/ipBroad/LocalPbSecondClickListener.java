package com.pelsavex.ipBroad;

import android.view.View;

final class LocalPbSecondClickListener implements View.OnClickListener
{
	final LocalPbAct activity;

	LocalPbSecondClickListener(LocalPbAct paramLocalPbAct)
	{
		this.activity = paramLocalPbAct;
	}

	/**
	 * Passes the click to LocalPbAct.showStorageInfo for the owning activity.
	 */
	public final void onClick(View paramView)
	{
		LocalPbAct.showStorageInfo(this.activity);
	}
}
