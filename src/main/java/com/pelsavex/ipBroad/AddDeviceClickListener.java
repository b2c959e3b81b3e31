/*
 * Hands every click on the view it is attached to on to saveDevice of the AddDeviceAct given to
 * the constructor.
 */
package com.pelsavex.ipBroad;

import android.view.View;

/**
 * Passes clicks on to AddDeviceAct.saveDevice.
 */
final class AddDeviceClickListener implements View.OnClickListener {
	
	final AddDeviceAct activity;
	
    AddDeviceClickListener(AddDeviceAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.saveDevice();
	}
}
