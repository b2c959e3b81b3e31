/*
 * Opens SetApWifiAct with apModeEnabled false, which sends SetApWifiConfirmListener down its
 * serial-and-password branch. Before that it copies the serial text and the current devPassword
 * into SetApWifiAct's statics.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;
import android.content.Intent;

final class SrchDevToSetApListener implements DialogInterface.OnClickListener
{
	final SrchDevAct activity;
	
	SrchDevToSetApListener(SrchDevAct activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		SetApWifiAct.apModeEnabled = false;
		SetApWifiAct.devSerial = activity.serialInput.getText().toString();
		SetApWifiAct.devPswd = activity.devPassword;
		activity.startActivity(new Intent(activity,SetApWifiAct.class));
    }
}
