/*
 * Handles selections on DevItemAct's line volume spinner. A changed choice is sent through MainAct
 * for the shown device, and the activity's line pending state is cleared on every call.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.AdapterView;

final class DevItemLineVolumeSelectListener implements AdapterView.OnItemSelectedListener {
	
	DevItemLineVolumeSelectListener(DevItemAct activity) {
		this.activity = activity;
	}

	// --- Parent Activity ---
	final DevItemAct activity;

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Nothing is sent while linePending is set, or when the position equals lineSel, so
		// picking the current value again sends no request.
		if(!activity.linePending && position != activity.lineSel) {
			activity.lineSel = position;
			MainAct.instance.JniReqSetLineVol(DevItemAct.devInfo.DevNum, DevItemAct.selectionToCapLevel(position));
		}
		DevItemAct.clearLinePending(activity);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
