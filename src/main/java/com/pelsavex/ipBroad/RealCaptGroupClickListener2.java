/*
 * Group click handler that returns false, letting the ExpandableListView expand or collapse the
 * clicked group as usual.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.ExpandableListView;

final class RealCaptGroupClickListener2 implements ExpandableListView.OnGroupClickListener {
	final RealCaptAct realCaptAct;

	RealCaptGroupClickListener2(RealCaptAct realCaptAct) {
		this.realCaptAct = realCaptAct;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
		return false;
	}
}
