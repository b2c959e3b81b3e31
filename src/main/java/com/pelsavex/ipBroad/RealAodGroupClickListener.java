/*
 * Group click handler that returns false, so the ExpandableListView still expands or collapses the
 * clicked group itself.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.ExpandableListView;

final class RealAodGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final RealAodAct realAodAct;

	RealAodGroupClickListener(RealAodAct realAodAct) {
		this.realAodAct = realAodAct;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
		return false;
	}
}
