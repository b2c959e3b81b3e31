/*
 * Plays one audio file on one device, or on a group of selected devices, and shows its progress,
 * elapsed time and volume. Playback starts in two steps: JniReqStartAod (or JniReqStartAodEx for a
 * group) sends the request, and message 74 or 82 reaches onPlayMessage, which records the duration
 * and calls startPlayback(true) to seek to seekOffset and run at speed 1. Callers set the statics
 * filePath, durationMs and devInfo, plus devSelected when devInfo is null, before the activity
 * starts. When a single device has left state 5, togglePause requests playback again and saves the
 * bar position as the resume offset.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class AodPlayAct extends MyActivity {
	public static AodPlayAct current = null;

	public static DevInfo devInfo = null;
	public static boolean[][] devSelected = null;
	public static String filePath = "";
	public static int durationMs = 0;

	private TextView devNameText;
	private TextView fileNameText;
	Button pauseButton;
	private Spinner volSpinner;
	private Button restartButton;

	SeekBar progressBar;
	private TextView beginTimeText;
	TextView playTimeText;
	private TextView endTimeText;

	private PowerManager.WakeLock wakeLock;

	int beginTime;
	private int endTime;
	int durationSec;

	boolean seeking = false;
	boolean paused = false;
	int volIndex = -1;
	boolean autoPlay = true;
	/**
	 * Start offset sent with JniReqSetAodPos; togglePause sets it to progress × (durationMs /
	 * 1000).
	 */
	int seekOffset = 0;

	private static final String[] volumeLabels = { "音量:10X (最高)", "音量:9X", "音量:8X", "音量:7X", "音量:6X",
			"音量:5X", "音量:4X", "音量:3X", "音量:2X", "音量:1X (最低)" };

	int devNum = 0; // 目标设备号

	/* 音量列表序号转换为设备音量等级 */
	static int volIndexToAmpLevel(int index) {
		int level = 2;
		switch (index) {
		case 0:
			level = 6;
			break;
		case 1:
			level = 10;
			break;
		case 2:
			level = 5;
			break;
		case 3:
			level = 9;
			break;
		case 4:
			level = 4;
			break;
		case 5:
			level = 8;
			break;
		case 6:
			level = 3;
			break;
		case 8:
			level = 1;
			break;
		case 9:
			level = 0;
			break;
		}
		return level;
	}

	final void startPlayback(boolean directStart) {
		// Resumes at once when told to, when playing to a device group, or when the single device
		// is in state 5. A device in state 1 gets a new start request, which resumes through
		// message 74 or 82. Any other state shows a busy message.
		if (directStart || null == devInfo || (null != devInfo && devInfo.eDevState == 5)) {
			paused = false;
			pauseButton.setBackgroundResource(R.drawable.vod_pause);

			MainAct.instance.JniReqSetAodPos(true, seekOffset);
			MainAct.instance.JniReqSetAodSpeed(1);
		} else {
			if (null != devInfo && devInfo.eDevState == 1) {
				MainAct.instance.JniReqStartAod(devInfo.DevNum, filePath);
			} else {
				Toast.makeText(AodPlayAct.this, getString(R.string.DevBusy), Toast.LENGTH_LONG).show();
			}
		}
	}

	static void disableAutoPlay(AodPlayAct act) {
		act.autoPlay = false;
	}

	/* 暂停/继续播放 */
	static void togglePause(AodPlayAct act) {
		if (null != devInfo && devInfo.eDevState != 5) {
			if (devInfo.eDevState == 1) {
				// Progress runs from 0 to 1000, so with durationMs 120000 a bar at 500 gives 500 ×
				// 120 = 60000. durationMs is truncated to whole seconds first.
				act.seekOffset = act.progressBar.getProgress() * (durationMs / 1000);
				MainAct.instance.JniReqStartAod(devInfo.DevNum, filePath);
			} else {
				Toast.makeText(act, act.getString(R.string.DevBusy), Toast.LENGTH_LONG).show();
			}
		} else {
			// Otherwise pause is a speed change: 0 stops playback and 1 resumes it, and the button
			// icon shows the action a press will do next.
			act.paused = !act.paused;
			if (act.paused) {
				MainAct.instance.JniReqSetAodSpeed(0);
				act.pauseButton.setBackgroundResource(R.drawable.vod_play);
			} else {
				MainAct.instance.JniReqSetAodSpeed(1);
				act.pauseButton.setBackgroundResource(R.drawable.vod_pause);
			}
		}
	}

	static void resetSeekOffset(AodPlayAct act) {
		act.seekOffset = 0;
	}

	static void resumePlayback(AodPlayAct act) {
		act.startPlayback(false);
	}

	public final void syncVolumeSpinner() {
		int newValue = 9;

		int level;

		// Needs devInfo to be non-null. A zero AmpVal means the stored level is used; otherwise
		// AmpVal − 1 is bucketed. For example, AmpVal 70 gives 69, which is 71 or less, so level 3
		// and spinner index 6 ("4x").
		if (devInfo.AmpVal == 0) {
			level = devInfo.eAmpLevel;
		} else {
			int value = devInfo.AmpVal - 1;
			level = value <= 0 ? 7 : value <= 54 ? 0 : value <= 61 ? 1 : value <= 66 ? 2 : value <= 71 ? 3 : value <= 75 ? 8
					: value <= 79 ? 4 : value <= 83 ? 9 : value <= 86 ? 5 : value <= 88 ? 10 : 6;
		}

		switch (level) {
		case 1:
			newValue = 8;
			break;
		case 2:
			newValue = 7;
			break;
		case 3:
			newValue = 6;
			break;
		case 4:
			newValue = 4;
			break;
		case 5:
			newValue = 2;
			break;
		case 6:
			newValue = 0;
			break;
		case 8:
			newValue = 5;
			break;
		case 9:
			newValue = 3;
			break;
		case 10:
			newValue = 1;
			break;
		}

		// The spinner is set only when the index changes.
		if (newValue != volIndex) {
			volIndex = newValue;
			volSpinner.setSelection(volIndex);
		}
	}

	public final boolean onPlayMessage(int msgId, int msgWp, int msgLp, int msgLp2) {
		boolean ret = true;

		switch (msgId) {
		case 75: // 播放进度信息
			// Progress updates are ignored while seeking is set, so they do not overwrite the bar
			// during a seek.
			if (seeking)
				break;

			if (durationSec > 0) {
				// Scales elapsed seconds to the 0..1000 bar, for example 30 of 120 seconds gives
				// 250.
				progressBar.setProgress((msgLp - beginTime) * 1000 / durationSec);
			}

			// Shown as minutes modulo 60 and two-digit seconds, so 3725 seconds reads "2:05".
			playTimeText.setText(String.format("%d", (msgLp / 60) % 60) + ":"
					+ String.format("%02d", msgLp % 60));
			break;

		case 74: // 开始播放
		case 82:
			// msgLp is the start result, and 0 means success; msgLp2 gives the length in seconds,
			// and the begin time is always 0.
			if (msgLp == 0) {
				beginTime = 0;
				durationSec = msgLp2;

				endTime = beginTime + durationSec;
				beginTimeText.setText(String.format("%d", (beginTime / 60) % 60) + ":"
						+ String.format("%02d", beginTime % 60));
				playTimeText.setText(String.format("%d", (beginTime / 60) % 60) + ":"
						+ String.format("%02d", beginTime % 60));
				endTimeText.setText(String.format("%d", (endTime / 60) % 60) + ":"
						+ String.format("%02d", endTime % 60));

				startPlayback(true);
			} else {
				Toast.makeText(AodPlayAct.this, getString(R.string.AodFail) + ErrorMessages.describeError(msgLp), Toast.LENGTH_LONG).show();
			}
			break;

		case 77: // SetDevVal
			if (msgWp != 0) {
				Toast.makeText(AodPlayAct.this, getString(R.string.SetVolFail) + ErrorMessages.describeError(msgWp), Toast.LENGTH_LONG).show();
			}
			break;

		default:
			// Any other message id returns false and is not handled here.
			ret = false;
			break;
		}

		return ret;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e("onConfigurationChanged : ", "LANDSCAPE");
		}
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.e("onConfigurationChanged : ", "PORTRAIT");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(getString(R.string.PlayingAod));
		current = this;

		setContentView(R.layout.aod_play);

		devNameText = (TextView) findViewById(R.id.textDevName);
		fileNameText = (TextView) findViewById(R.id.textFileName);
		pauseButton = (Button) findViewById(R.id.buttonPause);
		volSpinner = (Spinner) findViewById(R.id.spinDevVol);
		restartButton = (Button) findViewById(R.id.buttonRestart);

		progressBar = (SeekBar) findViewById(R.id.seekBarProg);
		beginTimeText = (TextView) findViewById(R.id.textBeginTime);
		playTimeText = (TextView) findViewById(R.id.textPlayTime);
		endTimeText = (TextView) findViewById(R.id.textEndTime);

		pauseButton.setOnClickListener(new AodPlayClickListener(this));
		restartButton.setOnClickListener(new AodControlClickListener(this));

		// The labels are rebuilt from resources: index i reads the volume prefix followed by 10 −
		// i and "x", with the max text added to the first label and the min text to the last.
		for (int index = 0; index < volumeLabels.length; index++) {
			volumeLabels[index] = getString(R.string.Vol) + (10 - index) + "x";
		}
		volumeLabels[0] += " " + getString(R.string.MAX);
		volumeLabels[volumeLabels.length - 1] += " " + getString(R.string.MIN);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.my_spin_item, volumeLabels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		volSpinner.setAdapter(adapter);
		volSpinner.setOnItemSelectedListener(new AodVolumeSelectListener(this));

		progressBar.setMax(1000);
		progressBar.setProgress(0);
		progressBar.setOnSeekBarChangeListener(new AodSeekBarListener(this));

		// The first character of filePath is taken as its separator, so "\music\a.mp3" shows
		// "a.mp3". filePath must not be empty.
		char c = filePath.charAt(0);
		int index = filePath.lastIndexOf(c);
		int end = filePath.length();
		fileNameText.setText(filePath.substring(index + 1, end));

		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
				PowerManager.ON_AFTER_RELEASE, "TBS_SCN");

		// Starts in the paused state with the play icon until the start message calls
		// startPlayback(true).
		paused = true;
		pauseButton.setBackgroundResource(R.drawable.vod_play);

		if (devInfo == null) // Device List
		{
			devNameText.setVisibility(View.INVISIBLE);
			volSpinner.setVisibility(View.INVISIBLE);

			// Group mode: rgbBuf holds one flag per device number. It is cleared, then each
			// selected group member is flagged at index devNum − 1, where devNum is taken from the
			// low 16 bits of its pXDevList entry.
			for (int i = 0; i < MainAct.devCount; i++) {
				MainAct.instance.rgbBuf[i] = 0;
			}

			for (int i = 0; i < MainAct.grpCount; i++) {
				for (int j = 0; j < MainAct.groups[i].nDevCnt; j++) {
					if (!devSelected[i][j]) {
						continue;
					}

					int devNum = (0xFFFF & MainAct.groups[i].pXDevList[j]);
					MainAct.instance.rgbBuf[devNum - 1] = 1;
				}
			}

			MainAct.instance.JniReqStartAodEx(filePath);
			// Group mode returns here, so the volume sync and the single-device start below are
			// skipped.
			return;
		}

		//-- 通知终端播放指定文件 --//
		syncVolumeSpinner();

		devNum = devInfo.DevNum;

		devNameText.setText(devInfo.Label);
		MainAct.instance.JniReqStartAod(devNum, filePath);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops playback when the screen closes and clears the shared statics.
		MainAct.instance.JniReqStopAod();

		current = null;
		devSelected = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The wake lock is held only between onResume and onPause, so it keeps the screen bright
		// only while this screen is in the foreground.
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
