/*
 * Records a tapped group in DevStateAct as selectedIndex and sets lastIndex to -1, meaning no
 * child is chosen. Returning false lets the list expand or collapse the group as usual.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.ExpandableListView;

final class DevStateGroupClickListener implements ExpandableListView.OnGroupClickListener {

	// --- Parent Activity ---
	final DevStateAct activity;

	DevStateGroupClickListener(DevStateAct activity) {
		this.activity = activity;
	}

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
    	activity.selectedIndex = groupPosition;
    	activity.lastIndex = -1;
		return false;
    }
}
