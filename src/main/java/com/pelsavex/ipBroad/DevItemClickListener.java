/*
 * Click handler that passes each click to the static DevItemAct.toggleLoopBack method, using the
 * activity stored at construction.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class DevItemClickListener implements View.OnClickListener {
	
	DevItemClickListener(DevItemAct activity) {
		this.activity = activity;
	}

	// --- Parent Activity ---
	final DevItemAct activity;

	@Override
	public final void onClick(View view) {
		DevItemAct.toggleLoopBack(activity);
	}
}
