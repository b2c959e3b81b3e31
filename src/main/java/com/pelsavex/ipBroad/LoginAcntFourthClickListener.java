package com.pelsavex.ipBroad;

import android.view.View;

final class LoginAcntFourthClickListener implements View.OnClickListener
{
	final LoginAcntAct activity;

	LoginAcntFourthClickListener(LoginAcntAct paramLoginAcntAct)
	{
		this.activity = paramLoginAcntAct;
	}

	/**
	 * Passes the click to LoginAcntAct.access$300 for the owning activity.
	 */
	public final void onClick(View paramView)
	{
		LoginAcntAct.access$300(this.activity);
	}
}
