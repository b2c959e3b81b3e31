/*
 * Handles a tap on a device row in RealMonAct's list. It records the selection, makes the list
 * rebuild its rows, and opens MonPlayAct for the device unless that device's state is 0.
 */
package com.pelsavex.ipBroad;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

final class RealMonChildClickListener implements ExpandableListView.OnChildClickListener {
	final RealMonAct realMonAct;

	RealMonChildClickListener(RealMonAct realMonAct) {
		this.realMonAct = realMonAct;
	}

	@Override
	public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupIndex, int childIndex, long id) {
		this.realMonAct.selectedIndex = groupIndex;
		this.realMonAct.lastIndex = childIndex;
		DevExpandableAdapter adapter = (DevExpandableAdapter) this.realMonAct.deviceList.getExpandableListAdapter();
		adapter.notifyDataSetInvalidated();
		int entry = MainAct.groups[groupIndex].pXDevList[childIndex];
		int dev = (entry & 0xFFFF) - 1;
		if (MainAct.devices[dev].eDevState != 0) {
			// MonPlayAct reads the device from this static field, so the field must be set before
			// startActivity.
			MonPlayAct.device = MainAct.devices[dev];
			Intent intent = new Intent(this.realMonAct, MonPlayAct.class);
			this.realMonAct.startActivity(intent);
		}
		return false;
	}
}
