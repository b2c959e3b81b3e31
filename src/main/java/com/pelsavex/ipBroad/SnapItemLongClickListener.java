/*
 * On a long press, does the same highlighting and onItemClick call as a tap; returning true
 * consumes the event, so no ordinary click follows.
 */
package com.pelsavex.ipBroad;

import android.graphics.Color;
import android.view.View;

final class SnapItemLongClickListener implements View.OnLongClickListener {
	final LocalSnapAdapter adapter;

	SnapItemLongClickListener(LocalSnapAdapter adapter) {
		this.adapter = adapter;
	}

	public final boolean onLongClick(View view) {
		if (this.adapter.selectedView != null) {
			this.adapter.selectedView.setBackgroundColor(Color.TRANSPARENT);
		}
		this.adapter.selectedView = view;
		this.adapter.selectedView.setBackgroundColor(Color.RED);
		this.adapter.activity.onItemClick(view);

		return true;
	}
}
