/*
 * Opens AddDeviceAct from a search dialog button. Before the launch it clears MainAct's editMode
 * and copies the model and serial text into AddDeviceAct's static prefill fields.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;
import android.content.Intent;

final class SrchDevToAddDeviceListener implements DialogInterface.OnClickListener
{
	final SrchDevAct activity;
	
	SrchDevToAddDeviceListener(SrchDevAct activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
    	MainAct.instance.editMode = false;
    	AddDeviceAct.prefillName = activity.modelInput.getText().toString();
		AddDeviceAct.prefillSerial = activity.serialInput.getText().toString();
		activity.startActivity(new Intent(activity,AddDeviceAct.class));
    }
}
