package com.pelsavex.ipBroad;

import android.view.View;

final class LoginAcntThirdClickListener implements View.OnClickListener
{
	final LoginAcntAct activity;

	LoginAcntThirdClickListener(LoginAcntAct paramLoginAcntAct)
	{
		this.activity = paramLoginAcntAct;
	}

	/**
	 * Passes the click to LoginAcntAct.access$200 for the owning activity.
	 */
	public final void onClick(View paramView)
	{
		LoginAcntAct.access$200(this.activity);
	}
}
