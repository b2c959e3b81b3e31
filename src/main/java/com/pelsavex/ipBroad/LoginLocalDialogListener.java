package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class LoginLocalDialogListener implements DialogInterface.OnClickListener {

	final LoginLocalAct activity;

	LoginLocalDialogListener(LoginLocalAct act) {
		this.activity = act;
	}

	/**
	 * Any dialog button calls LoginLocalAct.enableLogin, and the button index is ignored.
	 */
	public final void onClick(DialogInterface dialog,
			int which) {
		LoginLocalAct.enableLogin(this.activity);
	}
}
