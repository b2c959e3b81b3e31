package com.pelsavex.ipBroad;

import android.view.View;

final class AlarmInfoClickListener implements View.OnClickListener {

	final AlarmInfoAct activity;

	AlarmInfoClickListener(AlarmInfoAct act) {
		this.activity = act;
	}

	/**
	 * Passes the click to AlarmInfoAct.access$200 for the owning activity.
	 */
	public final void onClick(View paramView) {
		AlarmInfoAct.access$200(this.activity);
	}
}
