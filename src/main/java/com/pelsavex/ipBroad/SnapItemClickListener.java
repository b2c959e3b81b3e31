package com.pelsavex.ipBroad;

import android.view.View;

final class SnapItemClickListener implements View.OnClickListener {
	final LocalSnapAdapter adapter;

	SnapItemClickListener(LocalSnapAdapter paramLocalSnapAdapter) {
		this.adapter = paramLocalSnapAdapter;
	}

	/**
	 * Moves the red highlight from the last selected row to this one, then hands the row to the
	 * activity.
	 */
	public final void onClick(View paramView) {
		if (this.adapter.selectedView != null) {
			this.adapter.selectedView.setBackgroundColor(0);
		}
		this.adapter.selectedView = paramView;
		this.adapter.selectedView.setBackgroundColor(-65536);
		this.adapter.activity.onItemClick(paramView);
	}
}
