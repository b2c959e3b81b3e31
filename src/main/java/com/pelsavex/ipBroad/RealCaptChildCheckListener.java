/*
 * Click handler for a child row's check box in RealCaptAct's list. The adapter creates one for
 * each row bind with that row's group and child positions. A click passes the box and those
 * positions to the activity's setChildChecked.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.CheckBox;

final class RealCaptChildCheckListener implements View.OnClickListener {

	// --- Parent Adapter ---
	final RealCaptListAdapter adapter;
	private final int groupPosition;
	private final int childPosition;

	RealCaptChildCheckListener(RealCaptListAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

    @Override
    public final void onClick(View view) {
    	adapter.activity.setChildChecked((CheckBox)view, groupPosition, childPosition);
    }
}
