package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class LoginAcntDialogListener implements DialogInterface.OnClickListener
{
	final LoginAcntAct activity;

	LoginAcntDialogListener(LoginAcntAct paramLoginAcntAct)
	{
		this.activity = paramLoginAcntAct;
	}

	/**
	 * Any dialog button calls LoginAcntAct.access$400, and the button index is ignored.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		LoginAcntAct.access$400(this.activity);
	}
}
