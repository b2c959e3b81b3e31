/*
 * Child click handler that consumes nothing: returning false leaves the ExpandableListView's
 * default child handling in place.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.ExpandableListView;

final class RealAodChildClickListener implements ExpandableListView.OnChildClickListener {
	final RealAodAct realAodAct;

	RealAodChildClickListener(RealAodAct realAodAct) {
		this.realAodAct = realAodAct;
	}

	@Override
	public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
		return false;
	}
}
