package com.pelsavex.ipBroad;

import android.view.View;

final class LoginAcntSecondClickListener implements View.OnClickListener
{
	final LoginAcntAct activity;

	LoginAcntSecondClickListener(LoginAcntAct activity)
	{
		this.activity = activity;
	}

	/**
	 * Passes the click to LoginAcntAct.openCreateAcnt for the owning activity.
	 */
	public final void onClick(View v)
	{
		LoginAcntAct.openCreateAcnt(this.activity);
	}
}
