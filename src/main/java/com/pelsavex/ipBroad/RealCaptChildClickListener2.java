/*
 * Child click handler for RealCaptAct that does nothing and returns false, so the list keeps its
 * default child click handling.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.ExpandableListView;

final class RealCaptChildClickListener2 implements ExpandableListView.OnChildClickListener {
	final RealCaptAct realCaptAct;

	RealCaptChildClickListener2(RealCaptAct realCaptAct) {
		this.realCaptAct = realCaptAct;
	}

	@Override
	public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
		return false;
	}
}
