/*
 * Click handler that calls the static DeviceManAct.inputAddDevice method with the activity stored
 * at construction.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class DeviceManActionListener implements View.OnClickListener {

	// --- Parent Activity ---
	final DeviceManAct activity;

	DeviceManActionListener(DeviceManAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DeviceManAct.inputAddDevice(activity);
	}
}
