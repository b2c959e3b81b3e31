/*
 * Calls saveAlarmSources on the owning AlmSrcAct each time the bound view is clicked.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class AlmSrcRefreshClickListener implements View.OnClickListener {
	final AlmSrcAct owner;

	AlmSrcRefreshClickListener(AlmSrcAct owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.saveAlarmSources();
	}
}
