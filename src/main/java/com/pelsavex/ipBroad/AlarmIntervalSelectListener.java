/*
 * Turns a spinner selection into MainAct.instance.alarmSoundDuration and calls saveMainSettings
 * after every selection.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.AdapterView;

final class AlarmIntervalSelectListener implements AdapterView.OnItemSelectedListener {
	final AlarmSetAct owner;

	AlarmIntervalSelectListener(AlarmSetAct alarmSetAct) {
		owner = alarmSetAct;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// Positions 0 to 4 give 30, 60, 120, 180 and 300; any other position keeps the old value
		// yet still saves.
		switch (pos) {
		case 0:
			MainAct.instance.alarmSoundDuration = 30;
			break;
		case 1:
			MainAct.instance.alarmSoundDuration = 60;
			break;
		case 2:
			MainAct.instance.alarmSoundDuration = 120;
			break;
		case 3:
			MainAct.instance.alarmSoundDuration = 180;
			break;
		case 4:
			MainAct.instance.alarmSoundDuration = 300;
			break;
		}		
		MainAct.instance.saveMainSettings();
	}

	/**
	 * Clearing the selection changes nothing.
	 */
	public final void onNothingSelected(AdapterView<?> parent) {		
	}
}
