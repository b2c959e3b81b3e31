package com.pelsavex.ipBroad;

import android.view.View;

final class LoginCloudThirdClickListener implements View.OnClickListener {

	final LoginCloudAct activity;

	LoginCloudThirdClickListener(LoginCloudAct act) {
		this.activity = act;
	}

	/**
	 * Calls the static LoginCloudAct.openAcntLogin, and the held activity is not passed.
	 */
	public final void onClick(View v) {
		LoginCloudAct.openAcntLogin();
	}
}
