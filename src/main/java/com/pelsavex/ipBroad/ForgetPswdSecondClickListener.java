package com.pelsavex.ipBroad;

import android.view.View;

final class ForgetPswdSecondClickListener implements View.OnClickListener
{
	final ForgetPswdAct activity;

	ForgetPswdSecondClickListener(ForgetPswdAct activity)
	{
		this.activity = activity;
	}

	/**
	 * Passes the click to the owning activity's onResetPswd listener.
	 */
	public final void onClick(View v)
	{
		this.activity.onResetPswd.onClick(v);
	}
}
