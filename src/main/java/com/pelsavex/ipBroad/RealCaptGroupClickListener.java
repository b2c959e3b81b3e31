/*
 * Click handler for a whole group row in RealCaptAct's list. It is bound to one group position and
 * calls the activity's toggleGroup with it.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class RealCaptGroupClickListener implements View.OnClickListener {

	// --- Parent Adapter ---
	final RealCaptListAdapter adapter;
	private final int groupPosition;

	RealCaptGroupClickListener(RealCaptListAdapter adapter, int groupPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
	}

    @Override
    public final void onClick(View view) {
    	adapter.activity.toggleGroup(groupPosition);
    }
}
