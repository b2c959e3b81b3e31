package com.pelsavex.ipBroad;

import android.view.View;

final class LocalMp3FirstClickListener implements View.OnClickListener {
	final LocalMp3Act activity;

	LocalMp3FirstClickListener(LocalMp3Act mAct) {
		this.activity = mAct;
	}

	/**
	 * Passes the click to LocalMp3Act.access$000 for the owning activity.
	 */
	public final void onClick(View paramView) {
		LocalMp3Act.access$000(this.activity);
	}
}
