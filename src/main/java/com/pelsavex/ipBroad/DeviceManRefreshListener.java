/*
 * Click handler that calls the static DeviceManAct.searchDevices method with the activity stored
 * at construction.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class DeviceManRefreshListener implements View.OnClickListener {

	// --- Parent Activity ---
	final DeviceManAct activity;

	DeviceManRefreshListener(DeviceManAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Opens the LAN device search.
		DeviceManAct.searchDevices(activity);
	}
}
