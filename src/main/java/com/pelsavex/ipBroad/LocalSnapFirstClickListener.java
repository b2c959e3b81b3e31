package com.pelsavex.ipBroad;

import android.view.View;

final class LocalSnapFirstClickListener implements View.OnClickListener {
	final LocalSnapAct activity;

	LocalSnapFirstClickListener(LocalSnapAct paramLocalSnapAct) {
		this.activity = paramLocalSnapAct;
	}

	/**
	 * Passes the click to LocalSnapAct.goUpDir for the owning activity.
	 */
	public final void onClick(View paramView) {
		LocalSnapAct.goUpDir(this.activity);
	}
}
