/*
 * Click handler that flips the static DevStateAct.expandAll flag and then calls
 * expandOrCollapseAll on its activity.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class DevStateToggleListener implements View.OnClickListener {

	// --- Parent Activity ---
	final DevStateAct activity;

	DevStateToggleListener(DevStateAct activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
		DevStateAct.expandAll = !DevStateAct.expandAll;
		activity.expandOrCollapseAll();
    }
}
