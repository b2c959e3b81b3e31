/*
 * Click handler that calls the static DeviceManAct.searchTerminals method with the activity stored
 * at construction.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class DeviceManClickListener implements View.OnClickListener {

	// --- Parent Activity ---
	final DeviceManAct activity;

	DeviceManClickListener(DeviceManAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DeviceManAct.searchTerminals(activity);
	}
}
