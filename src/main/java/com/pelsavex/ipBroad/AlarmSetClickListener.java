package com.pelsavex.ipBroad;

import android.view.View;

final class AlarmSetClickListener implements View.OnClickListener
{
	final AlarmSetAct activity;
	AlarmSetClickListener(AlarmSetAct activity) {
		this.activity = activity;
	}
	/**
	 * Opens the alarm source list on any click; the view is ignored.
	 */
	public final void onClick(View v) {
		activity.openAlarmSources();
	}
}
