package com.pelsavex.ipBroad;

import android.view.View;

final class LoginLocalFirstClickListener implements View.OnClickListener {

	final LoginLocalAct activity;

	LoginLocalFirstClickListener(LoginLocalAct act) {
		this.activity = act;
	}

	/**
	 * Passes the click to LoginLocalAct.access$200 for the owning activity.
	 */
	public final void onClick(View paramView) {
		LoginLocalAct.access$200(this.activity);
	}
}
