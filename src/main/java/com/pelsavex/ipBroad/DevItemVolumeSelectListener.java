/*
 * Handles selections on DevItemAct's device volume spinner. A changed choice is sent through
 * MainAct for the shown device, and the activity's audio pending state is cleared on every call.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.AdapterView;

final class DevItemVolumeSelectListener implements AdapterView.OnItemSelectedListener {
	
	DevItemVolumeSelectListener(DevItemAct activity) {
		this.activity = activity;
	}

	// --- Parent Activity ---
	final DevItemAct activity;

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Nothing is sent while audioPending is set, or when the position equals audioSel, so
		// picking the current value again sends no request.
		if(!activity.audioPending && position != activity.audioSel) {
			activity.audioSel = position;
			MainAct.instance.JniReqSetDevVol(DevItemAct.devInfo.DevNum, DevItemAct.selectionToAmpLevel(position));
		}
		DevItemAct.clearAudioPending(activity);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
