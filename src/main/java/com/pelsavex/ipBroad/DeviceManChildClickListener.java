/*
 * Handles a tap on a terminal row in DeviceManAct. It stores the group as selectedDev and the
 * child as selectedTerm, redraws the list, and may ask MainAct for that terminal's parameters.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.ExpandableListView;

final class DeviceManChildClickListener implements ExpandableListView.OnChildClickListener {

	// --- Parent Activity ---
	final DeviceManAct activity;

	DeviceManChildClickListener(DeviceManAct activity) {
		this.activity = activity;
	}

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
    	activity.selectedDev = groupPosition;
    	activity.selectedTerm = childPosition;
		((DeviceManAdapter)activity.deviceList.getExpandableListAdapter()).notifyDataSetInvalidated();
		
		// The group position indexes apList and the child position indexes that entry's terms. A
		// terminal whose mWorkingStatus is 0 gets no parameter request.
		if(MainAct.instance.apList[activity.selectedDev].terms[activity.selectedTerm].mWorkingStatus != 0)
			MainAct.instance.JniRequestGetTermParams(MainAct.instance.apList[activity.selectedDev].handle, activity.selectedTerm);
		
		// Returning false leaves the click unconsumed.
		return false;
    }
}
