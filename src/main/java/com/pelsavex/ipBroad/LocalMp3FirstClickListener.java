package com.pelsavex.ipBroad;

import android.view.View;

final class LocalMp3FirstClickListener implements View.OnClickListener {
	final LocalMp3Act activity;

	LocalMp3FirstClickListener(LocalMp3Act activity) {
		this.activity = activity;
	}

	/**
	 * Passes the click to the owning activity's onDirUp.
	 */
	public final void onClick(View v) {
		this.activity.onDirUp.onClick(v);
	}
}
