package com.pelsavex.ipBroad;

import android.view.View;

final class LoginAcntFirstClickListener implements View.OnClickListener
{
	final LoginAcntAct activity;

	LoginAcntFirstClickListener(LoginAcntAct activity)
	{
		this.activity = activity;
	}

	/**
	 * Passes the click to LoginAcntAct.login for the owning activity.
	 */
	public final void onClick(View v)
	{
		LoginAcntAct.login(this.activity);
	}
}
