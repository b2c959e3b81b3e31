/*
 * Shows one device taken from the static devInfo, which must be set before this screen starts
 * because onCreate reads it at once. The user can pick the amplifier volume and line-input level
 * from two spinners and toggle an audio loop-back. updateControls turns the device's reported
 * levels into spinner positions and the button colour, while selectionToAmpLevel and
 * selectionToCapLevel do the reverse for a pick. Loop-back is started and stopped through
 * MainAct.instance, and loopBackOn remembers a start made here so onDestroy can stop it. A wake
 * lock keeps the screen bright between onResume and onPause.
 */
package com.pelsavex.ipBroad;

import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class DevItemAct extends MyActivity {
	public static DevItemAct instance = null;
	public static DevInfo devInfo = null;
	/**
	 * Overwritten in onCreate with resource strings; position 0 is the loudest and 9 the quietest,
	 * matching both level mappings.
	 */
	private static final String volumeLabels[] = { "音量:10X (最高)", "音量:9X", "音量:8X", "音量:7X", "音量:6X", "音量:5X", "音量:4X", "音量:3X", "音量:2X", "音量:1X (最低)" };
	private static final String inputLabels[] = { "输入:5X", "输入:4X", "输入:3X", "输入:2X", "输入:1X" };
	private TextView devNameText;
	private TextView devIpText;
	private TextView biosVerText;
	private Spinner audioVolSpinner, lineVolSpinner;
	MyButton loopBackButton;
	private PowerManager.WakeLock wakeLock;
	
	/**
	 * Last positions pushed into the spinners; -1 forces the first updateControls call to set
	 * both.
	 */
	int audioSel = -1, lineSel = -1;
	/**
	 * Both pending flags start true and are cleared through clearAudioPending and
	 * clearLinePending.
	 */
	boolean audioPending = true, linePending = true;
	boolean loopBackOn = false;

	// volume spinner position -> amplifier level
	static int selectionToAmpLevel(int nSel) {
		// Position 7 falls to the default level 2; the mapping is the inverse of the
		// level-to-position switch in updateControls, e.g. position 3 gives level 9 and level 9
		// gives back position 3.
		int nLevel = 2;
		switch (nSel) {
		case 0: nLevel = 6; break;
		case 1: nLevel = 10; break;
		case 2: nLevel = 5; break;
		case 3: nLevel = 9; break;
		case 4: nLevel = 4; break;
		case 5: nLevel = 8; break;
		case 6: nLevel = 3; break;
		case 8: nLevel = 1; break;
		case 9: nLevel = 0; break;
		}
		return nLevel;
	}

	// line input spinner position -> capture level
	static int selectionToCapLevel(int nSel) {
		// Position 2 and any unlisted position fall to the default level 2, so positions 0 to 4
		// give levels 4 down to 0.
		int nLevel = 2;
		switch (nSel) {
		case 0: nLevel = 4; break;
		case 1: nLevel = 3; break;
		case 3: nLevel = 1; break;
		case 4: nLevel = 0; break;
		}
		return nLevel;
	}

	static void clearAudioPending(DevItemAct act) {
		act.audioPending = false;
	}

	static void clearLinePending(DevItemAct act) {
		act.linePending = false;
	}

	static void toggleLoopBack(DevItemAct act) {
		// Branches on the device's reported loop-back state, not on loopBackOn, and only asks to
		// start when eDevState is 1; state 0 and any other state show a toast instead.
		if (!devInfo.bIsLoopBack) {
			if (devInfo.eDevState == 1) {
				MainAct.instance.JniReqLoopBack(devInfo.DevNum, true);
				act.loopBackButton.setCustomColor(true, Color.RED);
				act.loopBackOn = true;
			} else if (devInfo.eDevState == 0)
				Toast.makeText(act, "终端已离线 !", Toast.LENGTH_LONG).show();
			else
				Toast.makeText(act, "终端繁忙，或已被占用 !", Toast.LENGTH_LONG).show();
		} else {
			// Stopping needs no state check, and the button goes back to its plain colour at once.
			MainAct.instance.JniReqLoopBack(devInfo.DevNum, false);
			act.loopBackButton.setCustomColor(false, 0);
			act.loopBackOn = false;
		}
	}

	public final void updateControls() {
		int nValue = 9;
		
		int nAmpLevel;
		// An AmpVal of 0 means no sample is present, so the stored eAmpLevel is used; otherwise
		// AmpVal minus one is matched against ascending thresholds.
		if (devInfo.AmpVal == 0)
			nAmpLevel = devInfo.eAmpLevel;
		else {// map the sampled ADC value to an amplifier level
			int nAdcValue = devInfo.AmpVal - 1;
			// For example AmpVal 70 gives 69, which falls in the 67 to 71 band, level 3, and the
			// switch below turns level 3 into position 6; an ADC value of 0 or less gives level 7,
			// shown like level 0 at position 9.
			if (nAdcValue <= 0)
				nAmpLevel = 7;
			else if (nAdcValue <= 54)
				nAmpLevel = 0;
			else if (nAdcValue <= 61)
				nAmpLevel = 1;
			else if (nAdcValue <= 66)
				nAmpLevel = 2;
			else if (nAdcValue <= 71)
				nAmpLevel = 3;
			else if (nAdcValue <= 75)
				nAmpLevel = 8;
			else if (nAdcValue <= 79)
				nAmpLevel = 4;
			else if (nAdcValue <= 83)
				nAmpLevel = 9;
			else if (nAdcValue <= 86)
				nAmpLevel = 5;
			else if (nAdcValue <= 88)
				nAmpLevel = 10;
			else
				nAmpLevel = 6;
		}
		switch (nAmpLevel) {
		case 0: nValue = 9; break;
		case 1: nValue = 8; break;
		case 2: nValue = 7; break;
		case 3: nValue = 6; break;
		case 5: nValue = 2; break;
		case 6: nValue = 0; break;
		case 7: nValue = 9; break;
		case 8: nValue = 5; break;
		case 9: nValue = 3; break;
		case 10: nValue = 1; break;
		case 4: nValue = 4;	break;
		}
		// setSelection is called only on a change, so repeated refreshes don't move a spinner that
		// already shows the right value.
		if (nValue != audioSel) {
			audioSel = nValue;
			audioVolSpinner.setSelection(audioSel);
		}

		nValue = 2;
		// Capture levels 4, 3, 1 and 0 map to positions 0, 1, 3 and 4; level 2 and any other value
		// land on position 2.
		switch (devInfo.eCapLevel) {
		case 4: nValue= 0;	break;
		case 3: nValue = 1;	break;
		case 1: nValue = 3;	break;
		case 0: nValue = 4;	break;
		}
		if (nValue != lineSel) {
			lineSel = nValue;
			lineVolSpinner.setSelection(lineSel);
		}
		// When the device reports loop-back off, loopBackOn is cleared too, so onDestroy won't
		// send a stop for a loop-back that has already ended.
		if (devInfo.bIsLoopBack)
			loopBackButton.setCustomColor(true, Color.RED);
		else {
			loopBackButton.setCustomColor(false, 0);
			loopBackOn = false;
		}
	}
	
	/**
	 * Returns false for request ids this screen does not handle, so the caller can handle them. A
	 * nonzero nError is an error code.
	 */
	public final boolean handleResult(int nReqId, int nError) {
		boolean bHandled = true;
		// Request id 77 is the only one handled here; a failure shows the set-volume failure text
		// with the described error code, and success shows nothing.
		switch (nReqId) {
		case 77:
			if (nError != 0)
				Toast.makeText(this, getString(R.string.SetVolFail) + ErrorMessages.describeError(nError),
						Toast.LENGTH_LONG).show();
			break;
		default:
			bHandled = false;
			break;
		}
		return bHandled;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("设备信息");
		instance = this;
		setContentView(R.layout.dev_item);

		devNameText = (TextView) findViewById(R.id.textDevName);
		devIpText = (TextView) findViewById(R.id.textDevIp);
		biosVerText = (TextView) findViewById(R.id.textBiosVer);

		audioVolSpinner = (Spinner) findViewById(R.id.spinAudioVol);
		lineVolSpinner = (Spinner) findViewById(R.id.spinLineVol);
		loopBackButton = (MyButton) findViewById(R.id.buttonLoopBack);
		loopBackButton.setOnClickListener(new DevItemClickListener(this));

		// Rebuilds the ten labels so position k reads 10 - k, then appends MAX to the first and
		// MIN to the last.
		for (int k = 0; k < 10; k++)
			volumeLabels[k] = getString(R.string.Vol) + (10 - k) + "x";
		volumeLabels[0] += " " + getString(R.string.MAX);
		volumeLabels[9] += " " + getString(R.string.MIN);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.my_spin_item, volumeLabels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		audioVolSpinner.setAdapter(adapter);
		audioVolSpinner.setOnItemSelectedListener(new DevItemVolumeSelectListener(this));

		ArrayAdapter<String> capadapt = new ArrayAdapter<String>(this, R.layout.my_spin_item, inputLabels);
		capadapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lineVolSpinner.setAdapter(capadapt);
		lineVolSpinner.setOnItemSelectedListener(new DevItemLineVolumeSelectListener(this));

		devNameText.setText(getString(R.string.DevName) + devInfo.Label);
		// The address is printed low byte first, so a dwIpAddr of 0x0100A8C0 shows as 192.168.0.1.
		devIpText.setText(getString(R.string.IpAddr) + String.format("%d.%d.%d.%d", (devInfo.dwIpAddr & 0xff),
				((devInfo.dwIpAddr >> 8) & 0xff), ((devInfo.dwIpAddr >> 16) & 0xff), ((devInfo.dwIpAddr >> 24) & 0xff)));
		// Top byte, next byte, then the low 16 bits, so 0x01020003 shows as 1.2.3.
		biosVerText.setText(getString(R.string.BiosVer) + String.format("%d.%d.%d", ((devInfo.dwBiosVer >> 24) & 0xff),
				((devInfo.dwBiosVer >> 16) & 0xff), (devInfo.dwBiosVer & 0xffff)));

		// Runs after both adapters are attached so setSelection has items to select.
		updateControls(); 
		// INVISIBLE hides these controls but keeps their space in the layout.
		if (!devInfo.bSupportAudMon) {
			lineVolSpinner.setVisibility(View.INVISIBLE);
			loopBackButton.setVisibility(View.INVISIBLE);
		}
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// Created once here and held from onResume to onPause, so the screen stays bright while
		// this screen is in front.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "TZL_SCN");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a loop-back this screen started so it doesn't keep running after the screen
		// closes.
		if (loopBackOn)
			MainAct.instance.JniReqLoopBack(devInfo.DevNum, false);
		instance = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
