/*
 * Click handler for a group's check box in RealCaptAct's list. It is bound to one group position
 * and passes the box and that position to the activity's setGroupChecked.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.CheckBox;

final class RealCaptGroupCheckListener implements View.OnClickListener {

	// --- Parent Adapter ---
	final RealCaptListAdapter adapter;
	private final int groupPosition;

	RealCaptGroupCheckListener(RealCaptListAdapter adapter, int groupPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
	}

    @Override
    public final void onClick(View view) {
    	adapter.activity.setGroupChecked((CheckBox)view, groupPosition);
    }
}
