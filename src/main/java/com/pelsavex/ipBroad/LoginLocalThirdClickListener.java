package com.pelsavex.ipBroad;

import android.view.View;

final class LoginLocalThirdClickListener implements View.OnClickListener {

	final LoginLocalAct activity;

	LoginLocalThirdClickListener(LoginLocalAct act) {
		this.activity = act;
	}

	/**
	 * Passes the click to LoginLocalAct.access$300 for the owning activity.
	 */
	public final void onClick(View paramView) {
		LoginLocalAct.access$300(this.activity);
	}
}
