package com.pelsavex.ipBroad;

import android.view.View;

final class LocalMp3SecondClickListener implements View.OnClickListener {
	final LocalMp3Act activity;

	LocalMp3SecondClickListener(LocalMp3Act activity) {
		this.activity = activity;
	}

	/**
	 * Passes the click to the owning activity's onStorageInfo.
	 */
	public final void onClick(View v) {
		this.activity.onStorageInfo.onClick(v);
	}
}
