package com.pelsavex.ipBroad;

import android.view.View;

final class LocalSnapSecondClickListener implements View.OnClickListener {
	final LocalSnapAct activity;

	LocalSnapSecondClickListener(LocalSnapAct activity) {
		this.activity = activity;
	}

	/**
	 * Passes the click to LocalSnapAct.showStorageInfo for the owning activity.
	 */
	public final void onClick(View view) {
		LocalSnapAct.showStorageInfo(this.activity);
	}
}
