/*
 * Lists the stored alarm records from MainAct's ring buffer, newest first, and opens playback of
 * the record the user picks. refreshList rebuilds two parallel lists, one with the display text
 * and one with the ring slot of each row, and hands them to a new AlarmInfoAdapter. onItemClick
 * uses the slot to read back the record's device, date and time. The static instance field holds
 * this screen between onCreate and onDestroy and is null otherwise. Clearing goes through a
 * confirm dialog whose Yes button runs ResetAlarmListener.
 */
package com.pelsavex.ipBroad;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AlarmInfoAct extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static AlarmInfoAct instance = null;
	private ListView alarmList;
	private TextView countText;
	private Button clearButton;
	/**
	 * alarmTexts and alarmIndexes stay the same length: list row i shows alarmTexts[i] and refers
	 * to ring slot alarmIndexes[i].
	 */
	ArrayList alarmTexts = new ArrayList();
	ArrayList alarmIndexes = new ArrayList();

	final void refreshList() {
		String src;
		int i, k, pos, index;
		int date, time, type;
		int year, month, day;
		int hour, minute, second;
		String str;

		alarmTexts.clear();
		alarmIndexes.clear();

		// walk the ring buffer backwards from the newest entry
		k = MainAct.instance.almInfoPos;
		// k is decremented before use and wraps from below 0 to 99, so with almInfoPos 0 and
		// almInfoSize 3 the slots read are 99, 98 and 97.
		for (i = 0, pos = 0; i < MainAct.instance.almInfoSize; i++) {
			if (--k < 0) k = 99;
			index = MainAct.instance.findApIndexBySerial(MainAct.instance.almApSerials[k]);
			// Records whose serial no longer matches any device are skipped, so the shown count
			// pos can be smaller than almInfoSize.
			if (index < 0) continue;

			date = MainAct.instance.almInfoTable[k][0];
			time = MainAct.instance.almInfoTable[k][1];
			type = MainAct.instance.almInfoTable[k][2];
			int param = MainAct.instance.almInfoTable[k][3];

			// The date packs the year into the upper 16 bits, the month into bits 8 to 15 and the
			// day into the low byte.
			year = (date >> 16) & 0x0000FFFF;
			month = (date >> 8) & 0x000000FF;
			day = date & 0x000000FF;

			// The time uses one byte each for hour, minute and second; for example, 0x0A1E05 gives
			// 10:30:05.
			hour = (time >> 16) & 0x000000FF;
			minute = (time >> 8) & 0x000000FF;
			second = time & 0x000000FF;

			str = "";
			str += year + "-";
			str += String.format("%02d", month) + "-";
			str += String.format("%02d", day);

			str += "    ";
			str += String.format("%02d", hour) + ":";
			str += String.format("%02d", minute) + ":";
			str += String.format("%02d", second);

			str += "\n";

			src = MainAct.instance.apList[index].names[0];
			String s;

			// Each known type code picks its message string. Type 8 shows one message when param
			// is 1 and the other message for any other param. Unknown codes get AlarmUnknown.
			switch (type) {
				case 4:
					s = MainAct.instance.getString(R.string.AlmIn1);
					break;

				case 16:
					s = MainAct.instance.getString(R.string.AlmIn2);
					break;
				case 1:
					s =  MainAct.instance.getString(R.string.PirDetect);
					break;

				case 8:
					if (param == 1) {
						s = MainAct.instance.getString(R.string.AudVidCut);
					}else{
						s = MainAct.instance.getString(R.string.AudVidOpen);
					}
					break;

				case 512:
					s =  MainAct.instance.getString(R.string.AlarmGas);
					break;

				case 1024:
					s =  MainAct.instance.getString(R.string.AlarmSmog);
					break;

				case 2048:
					s =  MainAct.instance.getString(R.string.AlarmTempt);
					break;

				case 3072:
					s =  MainAct.instance.getString(R.string.AlarmGasSmog);
					break;

				case 2:
					s = MainAct.instance.getString(R.string.MotionDetect);
					break;

				case 0x20000000:
					s =  MainAct.instance.getString(R.string.AlarmWarning);
					break;

				case 0x40000000:
					s =  MainAct.instance.getString(R.string.AlarmExeption);
					break;

				case 4096:
					s =  MainAct.instance.getString(R.string.ManualAlarm);
					break;

				case 256:
					s =  MainAct.instance.getString(R.string.IrMwAlarm);
					break;

				default:
					s =  MainAct.instance.getString(R.string.AlarmUnknown);
					break;
			}

			str += src + " - " + s;
			alarmTexts.add(str);
			alarmIndexes.add(k);
			pos++;
		}
		// A new adapter is set on each refresh so the list shows the rebuilt texts.
		alarmList.setAdapter(new AlarmInfoAdapter(this));
		countText.setText(getString(R.string.AlmMsgCount) + pos);
	}

	void showClearDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.CleanAlmMsg));
		builder.setMessage(getString(R.string.AreYouSure));
		// Only Yes has an action; No has a null listener, so it just closes the dialog.
		builder.setPositiveButton(getString(R.string.Yes), new ResetAlarmListener(this));
		builder.setNegativeButton(getString(R.string.No), null);
		builder.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setTitle(getString(R.string.AlmMsg));
		setContentView(R.layout.alarm_info);
		alarmList = (ListView) findViewById(R.id.listViewAlmInfo);
		countText = (TextView) findViewById(R.id.textViewAlmCnt);
		clearButton = (Button) findViewById(R.id.buttonClear);
		alarmList.setOnItemClickListener(this);
		clearButton.setOnClickListener(new AlarmInfoClickListener(this));
		refreshList();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		int index, apIndex;
		index = (Integer) alarmIndexes.get(position);
		// The device is looked up again by the record's serial because the device list may have
		// changed since refreshList; if the device is gone, a toast is shown instead of starting
		// playback.
		apIndex = MainAct.instance.findApIndexBySerial(MainAct.instance.almApSerials[index]);
		if (apIndex < 0) {
			Toast.makeText(this, getString(R.string.DeviceNotExist), Toast.LENGTH_SHORT).show();
			return;
		}
		// The playback inputs are set on MainAct before NetPlayAct starts: the device handle, the
		// alarm flag, the record's date and time, and an empty file path.
		MainAct.instance.playHandle = MainAct.instance.apList[apIndex].handle;
		MainAct.instance.alarmPlayback = true;
		MainAct.instance.playDate = MainAct.instance.almInfoTable[index][0];
		MainAct.instance.playTime = MainAct.instance.almInfoTable[index][1];
		MainAct.instance.currentFilePath = "";
		MainAct.instance.JniPingMsUdp(MainAct.instance.playHandle);
		startActivity(new Intent(this, NetPlayAct.class));
	}
}
