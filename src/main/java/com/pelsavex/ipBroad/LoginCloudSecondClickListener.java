package com.pelsavex.ipBroad;

import android.view.View;

final class LoginCloudSecondClickListener implements View.OnClickListener {

	final LoginCloudAct activity;

	LoginCloudSecondClickListener(LoginCloudAct act) {
		this.activity = act;
	}

	/**
	 * Passes the click to LoginCloudAct.access$200 for the owning activity.
	 */
	public final void onClick(View paramView) {
		LoginCloudAct.access$200(this.activity);
	}
}
