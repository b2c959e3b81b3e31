/*
 * Copies sndCheck's state into MainAct.instance.alarmSoundEnable on each check change, then calls
 * saveMainSettings.
 */
package com.pelsavex.ipBroad;

import android.widget.CompoundButton;

final class AlarmSecondCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final AlarmSetAct owner;

	AlarmSecondCheckListener(AlarmSetAct alarmSetAct) {
		this.owner = alarmSetAct;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Reads sndCheck itself, not the isChecked argument.
		MainAct.instance.alarmSoundEnable = owner.sndCheck.isChecked();
		MainAct.instance.saveMainSettings();
	}
}
