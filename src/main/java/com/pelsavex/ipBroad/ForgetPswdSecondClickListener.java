package com.pelsavex.ipBroad;

import android.view.View;

final class ForgetPswdSecondClickListener implements View.OnClickListener
{
	final ForgetPswdAct activity;

	ForgetPswdSecondClickListener(ForgetPswdAct paramForgetPswdAct)
	{
		this.activity = paramForgetPswdAct;
	}

	/**
	 * Passes the click to ForgetPswdAct.access$100 for the owning activity.
	 */
	public final void onClick(View paramView)
	{
		ForgetPswdAct.access$100(this.activity);
	}
}
