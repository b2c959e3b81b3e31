/*
 * Handles a tap on a device row in DevStateAct's expandable list. It records the group and child
 * as the selection and redraws the list. If the device state is nonzero, it then opens DevItemAct
 * for that device.
 */
package com.pelsavex.ipBroad;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

final class DevStateChildClickListener implements ExpandableListView.OnChildClickListener {

	// --- Parent Activity ---
	final DevStateAct activity;

	DevStateChildClickListener(DevStateAct activity) {
		this.activity = activity;
	}

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
    	activity.selectedIndex = groupPosition;
    	activity.lastIndex = childPosition;
		((DeviceListAdapter)activity.deviceList.getExpandableListAdapter()).notifyDataSetInvalidated();
		int devIdx = MainAct.groups[groupPosition].pXDevList[childPosition];
		// The low 16 bits hold a 1-based device number, so the entry 0x01000003 gives index 2 in
		// MainAct.devices.
		devIdx = (devIdx & 0xFFFF) - 1;
		// A device in state 0 opens nothing. DevItemAct gets its device from the static devInfo
		// field, which is set before the activity starts.
		if(MainAct.devices[devIdx].eDevState != 0) {
			DevItemAct.devInfo = MainAct.devices[devIdx];
			Intent intent = new Intent(activity, DevItemAct.class);
			activity.startActivity(intent);
		}
		// Returning false leaves the click unconsumed.
		return false;
    }
}
