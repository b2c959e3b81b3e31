package com.pelsavex.ipBroad;

import android.view.View;

final class SnapItemLongClickListener implements View.OnLongClickListener {
	final LocalSnapAdapter adapter;

	SnapItemLongClickListener(LocalSnapAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Behaves like a tap, but returns true so the long press is consumed and no click follows.
	 */
	public final boolean onLongClick(View view) {
		if (this.adapter.selectedView != null) {
			this.adapter.selectedView.setBackgroundColor(0);
		}
		this.adapter.selectedView = view;
		this.adapter.selectedView.setBackgroundColor(-65536);
		this.adapter.activity.onItemClick(view);

		return true;
	}
}
