/*
 * Copies vibCheck's state into MainAct.instance.alarmVibEnable on each check change, then calls
 * saveMainSettings.
 */
package com.pelsavex.ipBroad;

import android.widget.CompoundButton;

final class AlarmThirdCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final AlarmSetAct owner;

	AlarmThirdCheckListener(AlarmSetAct alarmSetAct) {
		this.owner = alarmSetAct;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Reads vibCheck itself, not the isChecked argument.
		MainAct.instance.alarmVibEnable = owner.vibCheck.isChecked();
		MainAct.instance.saveMainSettings();
	}
}
