/*
 * Lets the user choose which alarm sources are enabled for each device in MainAct's list. onCreate
 * flattens the devices into three parallel lists of packed ids, labels and checked states: a
 * header row for each device, followed by its camera sources or its controller's terminals.
 * Tapping a row flips its checked state. saveAlarmSources decodes each id back into a device and a
 * source and writes the flag into that device's entry. It then pushes the arming state to every
 * device and saves the settings.
 */
package com.pelsavex.ipBroad;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class AlmSrcAct extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView srcList;
	private Button saveButton;
	private Button cancelButton;
	// each id is (device type << 16) | (ap index << 8) | source index, 0xff marks the device header row
	ArrayList srcIds = new ArrayList ();
	/**
	 * srcNames and srcChecked stay index-aligned with srcIds; srcChecked holds the Boolean values
	 * that onItemClick flips.
	 */
	ArrayList srcNames = new ArrayList ();
	ArrayList srcChecked = new ArrayList ();

	void saveAlarmSources() {
		int size = srcIds.size();
		for (int i = 0; i < size; i++) {
			int id = (Integer) srcIds.get(i);
			// For example, id 0x30201 decodes to device type 3, ap index 2 and source 1. The index
			// and the source each take one byte, so both must stay between 0 and 255, and a source
			// of 255 marks a header row.
			int index = (id >> 8) & 0xff;
			int src = id & 0xff;
			// In a camera's band, sources 0-4 map to the five flags. A header row (0xff) falls to default
			// and is ignored.
			if (ErrorMessages.isCameraBand(id >> 16)) {
				switch (src) {
					case 0:
						MainAct.instance.apList[index].almCut = (Boolean) srcChecked.get(i);
						break;
					case 1:
						MainAct.instance.apList[index].almIr = (Boolean) srcChecked.get(i);
						break;
					case 2:
						MainAct.instance.apList[index].almMd = (Boolean) srcChecked.get(i);
						break;
					case 3:
						MainAct.instance.apList[index].almIn1 = (Boolean) srcChecked.get(i);
						break;
					case 4:
						MainAct.instance.apList[index].almIn2 = (Boolean) srcChecked.get(i);
						break;
					default:
						break;
				}
			} else if (src != 0xff) {
				// In a controller's band, src is the terminal slot, and its enable is sent at once with that
				// terminal's id.
				MainAct.instance.apList[index].termAlarm[src] = (Boolean) srcChecked.get(i);
				MainAct.instance.JniRequestSetAlarm(MainAct.instance.apList[index].handle,
						MainAct.instance.apList[index].termAlarm[src],
						MainAct.instance.apList[index].terms[src].mTermId, 0);
			}
		}
		// After the per-row writes, every device gets the current arming state with flags rebuilt
		// by getAlarmFlags, and its terminal settings are saved. The whole list is then saved once
		// and the screen closes.
		for (int i = 0; i < MainAct.instance.apCount; i++) {
			MainAct.instance.JniRequestSetAlarm(MainAct.instance.apList[i].handle, MainAct.instance.openAlarm, 0,
					MainAct.instance.getAlarmFlags(i));
			MainAct.instance.saveTermAlarmSettings(i);
		}
		MainAct.instance.saveApList();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("\u9009\u62e9\u62a5\u8b66\u6e90");
		setContentView(R.layout.alm_src);
		srcList = (ListView) findViewById(R.id.listViewAlmSrc);
		saveButton = (Button) findViewById(R.id.buttonSave);
		cancelButton = (Button) findViewById(R.id.buttonCancel);

		saveButton.setOnClickListener(new AlmSrcRefreshClickListener(this));
		cancelButton.setOnClickListener(new AlmSrcFinishClickListener(this));

		for (int index = 0; index < MainAct.instance.apCount; ++index) {
			// The header row is stored unchecked, and its state is never read back because its
			// source byte is 0xff.
			srcIds.add((MainAct.instance.apList[index].apDevice.mDevType << 16) | (index << 8) | 0xff);
			srcNames.add(MainAct.instance.apList[index].names[0]);
			srcChecked.add(false);

			// Camera-band devices get rows for sources 0 to 2, and sources 3 and 4 only when the
			// device reports EngineerMode. A source without a row keeps its current flag on save,
			// and a device in neither band gets only its header row.
			if (ErrorMessages.isCameraBand(MainAct.instance.apList[index].apDevice.mDevType)) {
				srcIds.add((MainAct.instance.apList[index].apDevice.mDevType << 16) | (index << 8));
				srcNames.add("\u97f3\u89c6\u9891\u88ab\u5207\u65ad\u6216\u6253\u5f00");
				srcChecked.add(MainAct.instance.apList[index].almCut);

				srcIds.add((MainAct.instance.apList[index].apDevice.mDevType << 16) | (index << 8) | 1);
				srcNames.add("\u4eba\u4f53\u7ea2\u5916\u68c0\u6d4b");
				srcChecked.add(MainAct.instance.apList[index].almIr);

				srcIds.add((MainAct.instance.apList[index].apDevice.mDevType << 16) | (index << 8) | 2);
				srcNames.add("\u89c6\u9891\u8fd0\u52a8\u68c0\u6d4b");
				srcChecked.add(MainAct.instance.apList[index].almMd);

				if (MainAct.instance.apList[index].apDevice.EngineerMode) {
					srcIds.add((MainAct.instance.apList[index].apDevice.mDevType << 16) | (index << 8) | 3);
					srcNames.add("\u62a5\u8b66\u8f93\u5165(1)");
					srcChecked.add(MainAct.instance.apList[index].almIn1);

					srcIds.add((MainAct.instance.apList[index].apDevice.mDevType << 16) | (index << 8) | 4);
					srcNames.add("\u62a5\u8b66\u8f93\u5165(2)");
					srcChecked.add(MainAct.instance.apList[index].almIn2);
				}
			} else if (ErrorMessages.isControllerBand(MainAct.instance.apList[index].apDevice.mDevType)) {
				// Controller-band devices get one row per terminal below termCount, with the
				// terminal slot as the source byte.
				for (int i = 0; i < MainAct.instance.apList[index].termCount; ++i) {
					srcIds.add((MainAct.instance.apList[index].apDevice.mDevType << 16) | (index << 8) | i);
					TermInfo dev = MainAct.instance.apList[index].terms[i];
					// A terminal with a UI description is labelled with its name and description;
					// otherwise it is labelled with its manufacturer and device codes as four hex
					// digits each. Both labels end with the terminal id as eight hex digits.
					if (dev.mUiDescFile != null) {
						srcNames.add(dev.mUiDescFile.devName +
							" - " + dev.mUiDescFile.devDesc +
							" - " + String.format("%1$08X", dev.mTermId));
					} else {
						srcNames.add(String.format("%04X", dev.mManufCode) +
							"-" + String.format("%04X", dev.mDeviceCode) +
							" - " + String.format("%1$08X", dev.mTermId));
					}
					srcChecked.add(MainAct.instance.apList[index].termAlarm[i]);
				}
			}
		}
		srcList.setAdapter(new AlmSrcAdapter(this, this));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Tapping only flips the stored state; nothing is sent to a device until saveAlarmSources
		// runs.
		srcChecked.set(position, !(Boolean) srcChecked.get(position));
	}

	@Override
	public void onClick(View v) {
	}
}
