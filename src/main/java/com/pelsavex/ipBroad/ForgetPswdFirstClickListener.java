package com.pelsavex.ipBroad;

import android.view.View;

final class ForgetPswdFirstClickListener implements View.OnClickListener
{
	final ForgetPswdAct activity;

	ForgetPswdFirstClickListener(ForgetPswdAct activity)
	{
		this.activity = activity;
	}

	/**
	 * Passes the click to the owning activity's onSendPswd listener.
	 */
	public final void onClick(View v)
	{
		this.activity.onSendPswd.onClick(v);
	}
}
