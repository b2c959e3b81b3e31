/*
 * Copies recCheck's state into MainAct.instance.alarmRecEnable on each check change, then calls
 * saveMainSettings.
 */
package com.pelsavex.ipBroad;

import android.widget.CompoundButton;

final class AlarmFirstCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final AlarmSetAct owner;

	AlarmFirstCheckListener(AlarmSetAct alarmSetAct) {
		this.owner = alarmSetAct;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Reads recCheck itself, not the isChecked argument.
		MainAct.instance.alarmRecEnable = owner.recCheck.isChecked();
		MainAct.instance.saveMainSettings();
	}
}
