/*
 * Group click handler that records the tapped group as selected and sets lastIndex to -1 for no
 * child. It returns false so default expansion still happens.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.ExpandableListView;

final class RealMonGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final RealMonAct realMonAct;

	RealMonGroupClickListener(RealMonAct realMonAct) {
		this.realMonAct = realMonAct;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
		this.realMonAct.selectedIndex = groupPosition;
		this.realMonAct.lastIndex = -1;
		return false;
	}
}
