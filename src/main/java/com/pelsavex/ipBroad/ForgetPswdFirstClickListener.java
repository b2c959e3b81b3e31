package com.pelsavex.ipBroad;

import android.view.View;

final class ForgetPswdFirstClickListener implements View.OnClickListener
{
	final ForgetPswdAct activity;

	ForgetPswdFirstClickListener(ForgetPswdAct paramForgetPswdAct)
	{
		this.activity = paramForgetPswdAct;
	}

	/**
	 * Passes the click to the owning activity's onSendPswd listener.
	 */
	public final void onClick(View paramView)
	{
		this.activity.onSendPswd.onClick(paramView);
	}
}
