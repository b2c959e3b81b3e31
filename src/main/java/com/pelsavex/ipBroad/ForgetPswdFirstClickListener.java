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
	 * Passes the click to ForgetPswdAct.access$000 for the owning activity.
	 */
	public final void onClick(View paramView)
	{
		ForgetPswdAct.access$000(this.activity);
	}
}
