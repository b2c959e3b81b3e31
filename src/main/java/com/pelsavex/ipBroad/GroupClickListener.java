/*
 * Sends a tap on a group header to toggleGroup on the activity, with the group index captured when
 * the header was bound.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class GroupClickListener implements View.OnClickListener {
	GroupClickListener(GroupedDeviceAdapter adapter, int groupIndex) {
		this.adapter = adapter;
		this.groupIndex = groupIndex;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.toggleGroup(groupIndex);
	}

	final GroupedDeviceAdapter adapter;
	private final int groupIndex;
}
