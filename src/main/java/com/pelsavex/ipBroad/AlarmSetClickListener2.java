/*
 * Forwards every click on the bound view to toggleAlarm on the owning AlarmSetAct.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class AlarmSetClickListener2 implements View.OnClickListener {
	final AlarmSetAct activity;
	AlarmSetClickListener2(AlarmSetAct alarmSetAct) {
		activity = alarmSetAct;
	}
	public final void onClick(View view) {
		this.activity.toggleAlarm();
	}
}
