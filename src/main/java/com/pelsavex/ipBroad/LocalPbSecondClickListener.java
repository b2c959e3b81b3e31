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
	 * Passes the click to LocalPbAct.access$100 for the owning activity.
	 */
	public final void onClick(View paramView)
	{
		LocalPbAct.access$100(this.activity);
	}
}
