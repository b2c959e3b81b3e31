/*
 * Records a tapped group in DeviceManAct as selectedDev and sets selectedTerm to -1, meaning no
 * terminal is chosen. Returning false lets the list expand or collapse the group as usual.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.ExpandableListView;

final class DeviceManGroupClickListener implements ExpandableListView.OnGroupClickListener {

	// --- Parent Activity ---
	final DeviceManAct activity;

	DeviceManGroupClickListener(DeviceManAct activity) {
		this.activity = activity;
	}

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
    	activity.selectedDev = groupPosition;
    	activity.selectedTerm = -1;
		return false;
    }
}
