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
	 * Passes the click to the owning activity's onResetPswd listener.
	 */
	public final void onClick(View paramView)
	{
		this.activity.onResetPswd.onClick(paramView);
	}
}
