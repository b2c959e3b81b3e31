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
	 * Passes the click to LocalPbAct.access$000 for the owning activity.
	 */
	public final void onClick(View paramView)
	{
		LocalPbAct.access$000(this.activity);
	}
}
