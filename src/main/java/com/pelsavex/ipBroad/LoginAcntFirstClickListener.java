package com.pelsavex.ipBroad;

import android.view.View;

final class LoginAcntFirstClickListener implements View.OnClickListener
{
	final LoginAcntAct activity;

	LoginAcntFirstClickListener(LoginAcntAct paramLoginAcntAct)
	{
		this.activity = paramLoginAcntAct;
	}

	/**
	 * Passes the click to LoginAcntAct.access$000 for the owning activity.
	 */
	public final void onClick(View paramView)
	{
		LoginAcntAct.access$000(this.activity);
	}
}
