package com.pelsavex.ipBroad;

import android.view.View;

final class LocalPbFirstClickListener implements View.OnClickListener
{
	final LocalPbAct activity;

	LocalPbFirstClickListener(LocalPbAct paramLocalPbAct)
	{
		this.activity = paramLocalPbAct;
	}

	/**
	 * Passes the click to LocalPbAct.goUpDir for the owning activity.
	 */
	public final void onClick(View paramView)
	{
		LocalPbAct.goUpDir(this.activity);
	}
}
