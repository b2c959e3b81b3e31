package com.pelsavex.ipBroad;

import android.view.View;

final class LoginAcntThirdClickListener implements View.OnClickListener
{
	final LoginAcntAct activity;

	LoginAcntThirdClickListener(LoginAcntAct activity)
	{
		this.activity = activity;
	}

	/**
	 * Passes the click to LoginAcntAct.openForgetPswd for the owning activity.
	 */
	public final void onClick(View v)
	{
		LoginAcntAct.openForgetPswd(this.activity);
	}
}
