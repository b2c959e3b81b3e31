/*
 * Long-press handler for DeviceManAct's list. It reads the pressed row's group and child positions
 * from tags on the row's text view, stores them as the selection, and redraws the list.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class DeviceManItemLongClickListener implements AdapterView.OnItemLongClickListener {

	// --- Parent Activity ---
	final DeviceManAct activity;

	DeviceManItemLongClickListener(DeviceManAct activity) {
		this.activity = activity;
	}

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    	TextView gtv = (TextView)view.findViewById(R.id.gtv);
		// The tags are looked up on gtv first, then on ctv. A row with neither view leaves the
		// selection unchanged. A child tag of -1 selects a group with no terminal.
		if(gtv == null)
			gtv = (TextView)view.findViewById(R.id.ctv);			
		if(gtv != null) {
			activity.selectedDev = (Integer)gtv.getTag(R.id.gtv);
			activity.selectedTerm = (Integer)gtv.getTag(R.id.giv);
			((DeviceManAdapter)activity.deviceList.getExpandableListAdapter()).notifyDataSetInvalidated();
		}
		// Returning false leaves the long press unconsumed.
		return false;
    }
}
