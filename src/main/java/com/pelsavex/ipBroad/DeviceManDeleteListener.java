/*
 * Ignores the dialog and button arguments; the deletion target is whatever the held DeviceManAct
 * has selected when the click arrives.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class DeviceManDeleteListener implements DialogInterface.OnClickListener {
	
	// --- Parent Activity ---
	final DeviceManAct activity;

	DeviceManDeleteListener(DeviceManAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The confirm button of the delete dialog deletes the selected device.
		DeviceManAct.deleteSelectedDevice(activity);
	}
}
