/*
 * Dialog button handler that asks MainAct to unbind the terminal at selectedTerm from the device
 * handle at selectedDev in apList, using the selection DeviceManAct holds at that moment.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class DeviceManUnbindListener implements DialogInterface.OnClickListener {
	
	// --- Parent Activity ---
	final DeviceManAct activity;

	DeviceManUnbindListener(DeviceManAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainAct.instance.JniRequestUnbindTerm(MainAct.instance.apList[activity.selectedDev].handle, activity.selectedTerm);
	}
}
