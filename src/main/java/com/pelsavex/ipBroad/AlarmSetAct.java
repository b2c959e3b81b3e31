/*
 * Screen for the alarm settings stored on MainAct: three checkbox switches, the sound duration and
 * the overall arming state. onCreate loads these values into the views and attaches listener
 * objects that are given this screen. The source button opens AlmSrcAct. toggleAlarm flips the
 * arming state, saves the main settings and pushes the new state to every device.
 */
package com.pelsavex.ipBroad;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

public class AlarmSetAct extends MyActivity {
	CheckBox sndCheck;
	CheckBox vibCheck;
	CheckBox recCheck;
	private Spinner durSpinner;
	private Button srcButton;
	MyButton openButton;
	/**
	 * Five spinner labels, in the same order as the positions chosen in onCreate.
	 */
	private static final String[] durationLabels = { "30\u79d2", "1\u5206\u949f", "2\u5206\u949f",
		"3\u5206\u949f", "5\u5206\u949f" };
	private ArrayAdapter durAdapter;

	void openAlarmSources() {
		startActivity(new Intent(this, AlmSrcAct.class));
	}

	/**
	 * The state is flipped and the button updated first, then saved and refreshed through MainAct,
	 * and only then sent to each device, so every request carries the new value.
	 */
	void toggleAlarm() {
		if (!MainAct.instance.openAlarm) {
			MainAct.instance.openAlarm = true;
			openButton.setCustomColor(true, Color.RED);
			openButton.setText("\u5e03\u9632\u5df2\u5f00\u542f\uff0c\u6b63\u5728\u76d1\u542c\u62a5\u8b66");
		} else {
			MainAct.instance.openAlarm = false;
			openButton.setCustomColor(false, 0);
			openButton.setText("\u5e03\u9632\u5df2\u5173\u95ed\uff0c\u6309\u6b64\u952e\u5c06\u5f00\u542f\u5e03\u9632");
		}
		MainAct.instance.saveMainSettings();
		MainAct.refreshAlarmState();
		// push the new arming state to every device
		for (int i = 0; i < MainAct.instance.apCount; i++) {
			MainAct.instance.JniRequestSetAlarm(MainAct.instance.apList[i].handle, MainAct.instance.openAlarm, 0,
					MainAct.instance.getAlarmFlags(i));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("\u5e03\u9632\u8bbe\u7f6e");
		setContentView(R.layout.alarm_set);
		sndCheck = (CheckBox) findViewById(R.id.checkAlmSndEnable);
		vibCheck = (CheckBox) findViewById(R.id.checkAlmVibEnable);
		recCheck = (CheckBox) findViewById(R.id.checkAlmRecEnable);
        durSpinner = (Spinner) findViewById(R.id.spinAlmSndDur);
        srcButton = (Button) findViewById(R.id.buttonAlmSrc);
        openButton = (MyButton) findViewById(R.id.buttonOpenAlarm);

        sndCheck.setOnCheckedChangeListener(new AlarmSecondCheckListener (this));
        vibCheck.setOnCheckedChangeListener(new AlarmThirdCheckListener (this));
        recCheck.setOnCheckedChangeListener(new AlarmFirstCheckListener (this));
		durAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, durationLabels);
		durAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		durSpinner.setAdapter(durAdapter);
		durSpinner.setOnItemSelectedListener(new AlarmIntervalSelectListener (this));
		srcButton.setOnClickListener(new AlarmSetClickListener (this));
		openButton.setOnClickListener(new AlarmSetClickListener2 (this));

		sndCheck.setChecked(MainAct.instance.alarmSoundEnable);
		vibCheck.setChecked(MainAct.instance.alarmVibEnable);
		recCheck.setChecked(MainAct.instance.alarmRecEnable);

		// The switch maps a stored duration of 30, 60, 120, 180 or 300 to spinner positions 0 to
		// 4; any other value leaves position 0.
		int index = 0;
	    switch (MainAct.instance.alarmSoundDuration) {
	    case 30:
	      index = 0;
	      break;
	    case 60:
	      index = 1;
	      break;
	    case 120:
	      index = 2;
	      break;
	    case 180:
	      index = 3;
	      break;
	    case 300:
	      index = 4;
	    }

		durSpinner.setSelection(index);
	    // Only the on state sets a custom button color here; the off state keeps the button's
	    // default color.
	    if (MainAct.instance.openAlarm) {
	      openButton.setCustomColor(true, Color.RED);
	      openButton.setText("\u5e03\u9632\u5df2\u5f00\u542f\uff0c\u6b63\u5728\u76d1\u542c\u62a5\u8b66");
	    } else {
	      openButton.setText("\u5e03\u9632\u5df2\u5173\u95ed\uff0c\u6309\u6b64\u952e\u5c06\u5f00\u542f\u5e03\u9632");
	    }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
