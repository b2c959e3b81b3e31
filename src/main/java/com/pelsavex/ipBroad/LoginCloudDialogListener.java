package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class LoginCloudDialogListener implements DialogInterface.OnClickListener {

	final LoginCloudAct activity;

	LoginCloudDialogListener(LoginCloudAct act) {
		this.activity = act;
	}

	/**
	 * Any dialog button calls LoginCloudAct.enableLogin, and the button index is ignored.
	 */
	public final void onClick(DialogInterface dialog,
			int which) {
		LoginCloudAct.enableLogin(this.activity);
	}
}
