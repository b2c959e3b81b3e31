package com.pelsavex.ipBroad;

import android.view.View;

final class LocalSnapSecondClickListener implements View.OnClickListener {
	final LocalSnapAct activity;

	LocalSnapSecondClickListener(LocalSnapAct paramLocalSnapAct) {
		this.activity = paramLocalSnapAct;
	}

	/**
	 * Passes the click to LocalSnapAct.showStorageInfo for the owning activity.
	 */
	public final void onClick(View paramView) {
		LocalSnapAct.showStorageInfo(this.activity);
	}
}
