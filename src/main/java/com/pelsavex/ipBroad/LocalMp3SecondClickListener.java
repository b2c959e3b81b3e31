package com.pelsavex.ipBroad;

import android.view.View;

final class LocalMp3SecondClickListener implements View.OnClickListener {
	final LocalMp3Act activity;

	LocalMp3SecondClickListener(LocalMp3Act paramLocalMp3Act) {
		this.activity = paramLocalMp3Act;
	}

	/**
	 * Passes the click to LocalMp3Act.access$100 for the owning activity.
	 */
	public final void onClick(View paramView) {
		LocalMp3Act.access$100(this.activity);
	}
}
