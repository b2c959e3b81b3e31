package com.pelsavex.ipBroad;

import android.view.View;

final class LoginLocalThirdClickListener implements View.OnClickListener {

	final LoginLocalAct activity;

	LoginLocalThirdClickListener(LoginLocalAct act) {
		this.activity = act;
	}

	/**
	 * Passes the click to LoginLocalAct.openCloudLogin for the owning activity.
	 */
	public final void onClick(View v) {
		LoginLocalAct.openCloudLogin(this.activity);
	}
}
