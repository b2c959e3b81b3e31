/*
 * Passes a group's checkbox to setGroupChecked on the activity. A CheckBox has already toggled
 * itself when onClick runs, so the call sees the new state.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.CheckBox;

final class GroupCheckClickListener implements View.OnClickListener {
	GroupCheckClickListener(GroupedDeviceAdapter adapter, int groupIndex) {
		this.adapter = adapter;
		this.groupIndex = groupIndex;
	}

	@Override
	public final void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		adapter.activity.setGroupChecked(cb, groupIndex);
	}

	final GroupedDeviceAdapter adapter;
	private final int groupIndex;
}
