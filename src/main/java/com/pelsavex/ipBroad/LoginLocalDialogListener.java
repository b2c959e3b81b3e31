package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class LoginLocalDialogListener implements DialogInterface.OnClickListener {

	final LoginLocalAct activity;

	LoginLocalDialogListener(LoginLocalAct act) {
		this.activity = act;
	}

	/**
	 * Any dialog button calls LoginLocalAct.access$400, and the button index is ignored.
	 */
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		LoginLocalAct.access$400(this.activity);
	}
}
