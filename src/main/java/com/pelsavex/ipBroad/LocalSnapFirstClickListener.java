package com.pelsavex.ipBroad;

import android.view.View;

final class LocalSnapFirstClickListener implements View.OnClickListener {
	final LocalSnapAct activity;

	LocalSnapFirstClickListener(LocalSnapAct activity) {
		this.activity = activity;
	}

	/**
	 * Passes the click to LocalSnapAct.goUpDir for the owning activity.
	 */
	public final void onClick(View view) {
		LocalSnapAct.goUpDir(this.activity);
	}
}
