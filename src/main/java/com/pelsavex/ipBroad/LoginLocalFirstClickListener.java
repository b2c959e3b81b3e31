package com.pelsavex.ipBroad;

import android.view.View;

final class LoginLocalFirstClickListener implements View.OnClickListener {

	final LoginLocalAct activity;

	LoginLocalFirstClickListener(LoginLocalAct act) {
		this.activity = act;
	}

	/**
	 * Passes the click to LoginLocalAct.startLogin for the owning activity.
	 */
	public final void onClick(View v) {
		LoginLocalAct.startLogin(this.activity);
	}
}
