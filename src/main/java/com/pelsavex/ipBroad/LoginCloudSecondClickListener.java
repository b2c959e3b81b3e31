package com.pelsavex.ipBroad;

import android.view.View;

final class LoginCloudSecondClickListener implements View.OnClickListener {

	final LoginCloudAct activity;

	LoginCloudSecondClickListener(LoginCloudAct act) {
		this.activity = act;
	}

	/**
	 * Passes the click to LoginCloudAct.openLocalLogin for the owning activity.
	 */
	public final void onClick(View v) {
		LoginCloudAct.openLocalLogin(this.activity);
	}
}
