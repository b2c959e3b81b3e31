/*
 * On a tap, moves the red highlight from the adapter's previously selected row to this one,
 * records it as selectedView, then passes the view to the activity's onItemClick.
 */
package com.pelsavex.ipBroad;

import android.graphics.Color;
import android.view.View;

final class SnapItemClickListener implements View.OnClickListener {
	final LocalSnapAdapter adapter;

	SnapItemClickListener(LocalSnapAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		if (this.adapter.selectedView != null) {
			this.adapter.selectedView.setBackgroundColor(Color.TRANSPARENT);
		}
		this.adapter.selectedView = view;
		this.adapter.selectedView.setBackgroundColor(Color.RED);
		this.adapter.activity.onItemClick(view);
	}
}
