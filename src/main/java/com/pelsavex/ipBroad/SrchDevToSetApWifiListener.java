package com.pelsavex.ipBroad;

import android.content.DialogInterface;
import android.content.Intent;

final class SrchDevToSetApWifiListener implements DialogInterface.OnClickListener
{
	final SrchDevAct activity;
	
	SrchDevToSetApWifiListener(SrchDevAct activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// Same handoff as SrchDevToSetApListener: the statics are set before the launch, and the
		// serial text becomes devSerial.
		SetApWifiAct.apModeEnabled = false;
        SetApWifiAct.devSerial = activity.serialInput.getText().toString();
        SetApWifiAct.devPswd = activity.devPassword;
		activity.startActivity(new Intent(activity,SetApWifiAct.class));
    }
}
