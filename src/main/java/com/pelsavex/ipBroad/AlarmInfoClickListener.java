package com.pelsavex.ipBroad;

import android.view.View;

final class AlarmInfoClickListener implements View.OnClickListener {

	final AlarmInfoAct activity;

	AlarmInfoClickListener(AlarmInfoAct act) {
		this.activity = act;
	}

	/**
	 * Passes the click to AlarmInfoAct.showClearDialog for the owning activity.
	 */
	public final void onClick(View v) {
		this.activity.showClearDialog();
	}
}
