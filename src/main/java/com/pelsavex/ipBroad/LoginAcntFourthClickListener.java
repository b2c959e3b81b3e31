package com.pelsavex.ipBroad;

import android.view.View;

final class LoginAcntFourthClickListener implements View.OnClickListener
{
	final LoginAcntAct activity;

	LoginAcntFourthClickListener(LoginAcntAct activity)
	{
		this.activity = activity;
	}

	/**
	 * Passes the click to LoginAcntAct.openSrchLogin for the owning activity.
	 */
	public final void onClick(View v)
	{
		LoginAcntAct.openSrchLogin(this.activity);
	}
}
