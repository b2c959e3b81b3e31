package com.pelsavex.ipBroad;

import android.view.View;

final class SnapItemLongClickListener implements View.OnLongClickListener {
	final LocalSnapAdapter adapter;

	SnapItemLongClickListener(LocalSnapAdapter paramLocalSnapAdapter) {
		this.adapter = paramLocalSnapAdapter;
	}

	/**
	 * Behaves like a tap, but returns true so the long press is consumed and no click follows.
	 */
	public final boolean onLongClick(View paramView) {
		if (this.adapter.selectedView != null) {
			this.adapter.selectedView.setBackgroundColor(0);
		}
		this.adapter.selectedView = paramView;
		this.adapter.selectedView.setBackgroundColor(-65536);
		this.adapter.activity.onItemClick(paramView);

		return true;
	}
}
