/*
 * Click handler that closes its owning add-device screen by calling finish on the activity passed
 * at construction.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class AddDeviceFinishListener implements View.OnClickListener {

	// --- Parent Activity ---
	final AddDeviceAct activity;

	AddDeviceFinishListener(AddDeviceAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
