package com.pelsavex.ipBroad;

import android.view.View;

final class LoginLocalSecondClickListener implements View.OnClickListener {

	final LoginLocalAct activity;

	LoginLocalSecondClickListener(LoginLocalAct act) {
		this.activity = act;
	}

	/**
	 * Calls the static LoginLocalAct.openAcntLogin, and the held activity is not passed.
	 */
	public final void onClick(View v) {
		LoginLocalAct.openAcntLogin();
	}
}
