package com.pelsavex.ipBroad;

import android.view.View;

final class LoginAcntSecondClickListener implements View.OnClickListener
{
	final LoginAcntAct activity;

	LoginAcntSecondClickListener(LoginAcntAct paramLoginAcntAct)
	{
		this.activity = paramLoginAcntAct;
	}

	/**
	 * Passes the click to LoginAcntAct.access$100 for the owning activity.
	 */
	public final void onClick(View paramView)
	{
		LoginAcntAct.access$100(this.activity);
	}
}
