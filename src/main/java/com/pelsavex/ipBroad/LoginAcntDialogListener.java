package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class LoginAcntDialogListener implements DialogInterface.OnClickListener
{
	final LoginAcntAct activity;

	LoginAcntDialogListener(LoginAcntAct activity)
	{
		this.activity = activity;
	}

	/**
	 * Any dialog button calls LoginAcntAct.enableLogin, and the button index is ignored.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		LoginAcntAct.enableLogin(this.activity);
	}
}
