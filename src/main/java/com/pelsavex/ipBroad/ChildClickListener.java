/*
 * Forwards a tap on a device row to toggleChild on the activity. It passes the view and the group
 * and child indexes captured at bind time.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class ChildClickListener implements View.OnClickListener {
	ChildClickListener(GroupedDeviceAdapter adapter, int groupIndex, int childIndex) {
		this.adapter = adapter;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.toggleChild(v, groupIndex, childIndex);
	}

	final GroupedDeviceAdapter adapter;
	private final int groupIndex;
	private final int childIndex;
}
