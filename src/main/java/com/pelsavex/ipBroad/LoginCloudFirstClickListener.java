package com.pelsavex.ipBroad;

import android.view.View;

final class LoginCloudFirstClickListener implements View.OnClickListener {

	final LoginCloudAct activity;

	LoginCloudFirstClickListener(LoginCloudAct act) {
		this.activity = act;
	}

	/**
	 * Passes the click to LoginCloudAct.login for the owning activity.
	 */
	public final void onClick(View v) {
		LoginCloudAct.login(this.activity);
	}
}
