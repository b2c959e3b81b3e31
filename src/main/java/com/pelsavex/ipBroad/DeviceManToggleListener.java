/*
 * Click handler that flips the static DeviceManAct.showTerm flag and then calls
 * expandOrCollapseAll on its activity.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class DeviceManToggleListener implements View.OnClickListener {

	// --- Parent Activity ---
	final DeviceManAct activity;

	DeviceManToggleListener(DeviceManAct activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
		DeviceManAct.showTerm = !DeviceManAct.showTerm;
		activity.expandOrCollapseAll();
    }
}
