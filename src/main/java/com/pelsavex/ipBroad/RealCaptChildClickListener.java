/*
 * Click handler for a whole child row in RealCaptAct's list. The adapter creates one for each row
 * bind with that row's positions. A click passes the row view and positions to the activity's
 * toggleChild.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class RealCaptChildClickListener implements View.OnClickListener {

	// --- Parent Adapter ---
	final RealCaptListAdapter adapter;
	private final int groupPosition;
	private final int childPosition;

	RealCaptChildClickListener(RealCaptListAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

    @Override
    public final void onClick(View view) {
    	adapter.activity.toggleChild(view, groupPosition, childPosition);
    }
}
