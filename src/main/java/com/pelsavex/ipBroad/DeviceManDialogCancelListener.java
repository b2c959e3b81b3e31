package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class DeviceManDialogCancelListener implements DialogInterface.OnClickListener {
	
	// --- Parent Activity ---
	final DeviceManAct activity;

	DeviceManDialogCancelListener(DeviceManAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The confirm button of the delete dialog deletes the selected device.
		DeviceManAct.deleteSelectedDevice(activity);
	}
}
