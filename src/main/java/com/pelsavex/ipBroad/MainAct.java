/*
 * Main screen and central controller of the app, which loads the native library and hub for every
 * native call the other screens use. onCreate reads device and group data from native code, starts
 * the library and loads the saved settings. It then loads the AP list, from the per-account
 * SharedPreferences or from the account server, opens each AP and wires the buttons. Native code
 * reports back through Callback_From_JNI: stream data goes straight to the open player, and other
 * events become Messages that dispatchJniMessage offers to open screens before handling them here.
 * Alarms land in a 100-entry ring that is persisted, and onPeriodicTick counts down sound,
 * vibration, alarm recording and the background exit timer.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Locale;

public class MainAct extends Activity {

	/**
	 * Runs when the class is loaded, so every native method below is bound before onCreate or any
	 * other screen calls one.
	 */
	static
	{
		System.loadLibrary("IpBroad");
	}
	
	public static void doNothing() {
		
	}
	
	private Button  devStateButton;
	private Button  realMonButton;	//实时监视
	private Button  realAodButton;	//实时点播
	private Button  realCaptButton;
	private Button  netTalkButton;	//网络对讲
	private Button  fileUpButton;	//文件上传
	private Button  softUpdateButton;	//软件升级
	private Button  sysSetButton;	//系统设置

	/**
	 * Three status labels, indexed 0 to 2.
	 */
	public static final String[] statusTexts = { "正在连接..", "已连接", "正在重连.." };

	/**
	 * Twenty-entry arrays, the size of an Android 4x5 color matrix; this one scales color channels
	 * by 1.2 and keeps alpha at 1.0.
	 */
	public static final float[] brightenMatrix = { 1.2F, 0.0F, 0.0F, 0.0F,
			1.2F, 0.0F, 1.2F, 0.0F, 0.0F, 1.2F, 0.0F, 0.0F, 1.2F, 0.0F, 1.2F,
			0.0F, 0.0F, 0.0F, 1.0F, 0.0F };

	public static final float[] identityMatrix = { 1.0F, 0.0F, 0.0F, 0.0F,
			0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F,
			0.0F, 0.0F, 0.0F, 1.0F, 0.0F };

	/**
	 * Shared listener objects, attached to each main button by setButtonFocusChanged.
	 */
	public static final View.OnFocusChangeListener focusListener = new FocusHighlightListener();

	public static final View.OnTouchListener touchListener = new TouchHighlightListener();

	/**
	 * Set in onCreate after messageHandler exists; Callback_From_JNI, refreshAlarmState and other
	 * screens reach this activity through it, so it stays null until onCreate has run.
	 */
	public static MainAct instance = null;

	/**
	 * Counts and arrays filled before this activity starts; devices is indexed by device number
	 * minus one, as message 76 and the group lists use 1-based numbers.
	 */
	public static int devCount = 0;
	public static int grpCount = 0;

	public static DevInfo[] devices = null;
	public static GrpInfo[] groups = null;

	/**
	 * Groups filtered in onCreate to devices that support audio monitoring; audGroupCount is the
	 * number of used slots.
	 */
	public static int audGroupCount = 0;
	public static GrpInfo[] audGroups = null;
	/**
	 * Offline seed table: each row holds two numbers joined into a serial and a packed IPv4
	 * address, read by loadApList when offlineMode is set.
	 */
	public static int apSeedCount = 0;
	public static int[][] apAddrTable = null;
	public static String defaultApPswd = null;
	public static boolean offlineMode = false;
	static String apkPath;
	public int notifyCount;
	public int lastIndex;
	public int outIndex;
	public String selectedName;
	public int qualityIndex;
	public int selectedType;
	public String userName;
	public String serverUrl;
	public String pendingUrl;
	/**
	 * Fixed pool of maxApCount entries created in onCreate; only the first apCount are in use, and
	 * every loop over APs stops at apCount.
	 */
	public TerminalState[] apList;
	public int apCount;
	public Handler messageHandler;
	Handler uiHandler;
	public int selectedIndex;
	public boolean editMode;
	public int connectFailCount;
	public boolean pendingFlag;
	
	/**
	 * Capacity of apList, set to 25 in the constructor; loadApList writes up to the account's AP
	 * count into it.
	 */
	public final int maxApCount;
	public boolean scanning;
	/**
	 * True between moveToBackground and the next onStart; together with openAlarm it drives
	 * exitCounter in onPeriodicTick.
	 */
	public boolean inBackground;
	public boolean recording;
	/**
	 * Alarm duration in ticks of onPeriodicTick; it seeds the sound, vibration and alarm-recording
	 * countdowns in receiveAlarm.
	 */
	public int alarmSoundDuration;
	public boolean alarmSoundEnable;
	public boolean alarmVibEnable;
	public int soundRemainSecs;
	public int vibrateRemainSecs;
	public boolean alarmRecEnable;
	public boolean avCutMsgEnable;
	public MediaPlayer alarmPlayer;
	/**
	 * Ring of the last 100 alarms: each row holds date, time, type and params, with the AP serial
	 * kept at the same index in almApSerials; almInfoPos is the next slot to write and almInfoSize
	 * how many slots are filled.
	 */
	public int[][] almInfoTable;
	public int almInfoPos;
	public int almInfoSize;
	public String[] almApSerials;
	/**
	 * Master alarm switch: when false, receiveAlarm drops every alarm, refreshAlarmState silences
	 * what is running, and the background exit timer is allowed to count.
	 */
	public boolean openAlarm;
	public boolean alarmInEnable;
	/**
	 * 1 by default; receiveAlarm sets 2 for recording started by an alarm, and only mode 2 is
	 * stopped by the countdown in onPeriodicTick.
	 */
	public int recordMode;
	public boolean recordPending;
	public boolean recordDone;
	public boolean phoneRegInfoDone;
	public boolean phoneRegTestDone;
	public int subChannel;
	/**
	 * Consecutive ticks spent in the background with alarms off; onPeriodicTick finishes the
	 * activity once it passes 300.
	 */
	public int exitCounter;
	public final int backgroundLimit;
	public int recordStopCounter;
	public int recordHandle;
	public int recordChannel;
	public int playHandle;
	public boolean alarmPlayback;
	public int playDate;
	public int playTime;
	public String currentFilePath;
	public int currentFileSize;
	public int currentFileFlag;
	public boolean netPlayRunning;
	public String playFilePath;
	public boolean filePlaying;
	public String browseDirPath;
	public String snapFilePath;
	public String snapDisplayPath;
	private boolean alarmScheduled;
	public AppSoftVerInfo appSoftVerInfo;
	public PhoneLicInfo phoneLicInfo;
	private Runnable periodicTask;
	Handler periodicHandler;
	Dialog progressDialog;
	int downloadPercent;
	Thread downloadThread;
	/**
	 * Sizes and buffers handed once to JniInitApLib in onCreate; native code writes into these
	 * same arrays, so they must not be reallocated afterwards.
	 */
	public final int videoWidth;
	public final int videoHeight;
	public byte[] videoBuf;
	public final int audioFrameSize;
	public byte[] audioBuf;
	public final int audioBufSize;
	public byte[] rgbBuf;
	Runnable downloadTask;
	ProgressBar progressBar;
	TextView percentText;
	Vibrator vibrator;
	boolean alarmSoundPlaying;
	boolean alarmVibrating;
	private PowerManager.WakeLock wakeLock;
	private HomeReceiver homeReceiver;
	private IntentFilter closeDialogFilter;
	private Dialog upgradeDialog;
	private ConnectivityManager connectivityManager;
	private NotificationHelper backgroundMonitor;
	/**
	 * Cleared when the download dialog opens and set by cancelDownload; it is shared with the
	 * download task object.
	 */
	boolean upgradeCancelled;
	
	/**
	 * Builds a bit mask of the alarm sources enabled for one AP: CUT 8, IR 1, MD 2, IN1 4 and IN2
	 * 16. An index outside 0..apCount-1 yields 0, and receiveAlarm then drops every source-level
	 * alarm for it. For example, almIr and almMd set gives 1 | 2 = 3.
	 */
	public int getAlarmFlags(int index)
	{
		int result = 0;

		if ((index >= 0) && (index < this.apCount))
		{
			if (this.apList[index].almCut)
				result = 8;
			if (this.apList[index].almIr)
				result |= 1;
			if (this.apList[index].almMd)
				result |= 2;
			if (this.apList[index].almIn1)
				result |= 4;
			if (this.apList[index].almIn2)
				result |= 16;
		}
		return result;
	}

	public final void exitApp()
	{
		finish();
	}

	/**
	 * Linear search over the in-use AP entries; the first entry with a matching handle wins, and
	 * -1 means no match (message handlers then ignore the event).
	 */
	public final int findApIndexByHandle(int handle)
	{
		int i = 0;
		for (i = 0; i < this.apCount; i++)
		{
			if (this.apList[i].handle == handle)
				break;
		}

		if (i < this.apCount)
		{
			return i;
		}

		return -1;
	}

	/**
	 * Same search keyed on the serial in names[1]; the serial is also what the preferences keys
	 * and the alarm ring use to identify an AP.
	 */
	public final int findApIndexBySerial(String serial)
	{
		int i = 0;
		for (i = 0; i < this.apCount; i++)
		{
			if (this.apList[i].names[1].equals(serial)){
				 break;
			}
		}

		if (i < this.apCount)
		{
			return i;
		}

		return -1;
	}

	/**
	 * Returns the external storage root when it is mounted, otherwise a fixed default path;
	 * onCreate passes the result to JniInitApLib as its data path.
	 */
	public static String getStoragePath()
	{
		String fileRoot;
		// 如果已挂载SD卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			// 获取SD卡的文件根目录
			fileRoot = Environment.getExternalStorageDirectory().toString();
		} else
		{
			// 在无SD卡情况下默认构建为"/mnt/sdcard"
			fileRoot = "/mnt/sdcard";
		}

		return fileRoot;
	}

	/**
	 * mNewestVersion carries the major version in bits 24..31 and the minor in bits 16..23, the
	 * same bytes showUpgradeDialog prints. Taking bits 16..31 gives major*256+minor, so it
	 * compares directly with 2<<8|3 = 515. For example, 0x02040000 gives 0x0204 = 516, and 516 >
	 * 515 reports an upgrade.
	 */
	public final Boolean isUpgradeAvailable()
	{
		// Major and minor version, compared as numbers with the current V2.3
		int newSoftVer = appSoftVerInfo.mNewestVersion >> 16 & 0xFFFF;
		int curSoftVer = 2 << 8 | 3;
		return (newSoftVer > curSoftVer) ? true : false;
	}

	// Starts the installer for the downloaded package, if it exists
	static void installApk(MainAct act)
	{
		// apkPath is static and must be set before this runs; when no file is at that path,
		// nothing happens.
		File file = new File(apkPath);
		if (file.exists())
		{
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			// Needed because the installer intent is started as a separate task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			act.startActivity(intent);
		}
	}

	static void openDevState(MainAct act)
	{
		act.startActivity(new Intent(act, DevStateAct.class));
	}

	static void openRealMon(MainAct act)
	{
		act.startActivity(new Intent(act, RealMonAct.class));
	}

	static void openRealAod(MainAct act)
	{
		act.startActivity(new Intent(act, RealAodAct.class));
	}

	static void openRealCapt(MainAct act)
	{
		act.startActivity(new Intent(act, RealCaptAct.class));
	}

	/**
	 * The network talk button opens the shared NextVerAct page, titled through a static field that
	 * must be set before the activity starts.
	 */
	static void openNetTalk(MainAct act)
	{
		NextVerAct.newFeatureTitle = act.getString(R.string.NetTalk);
		act.startActivity(new Intent(act, NextVerAct.class));
	}

	static void openFileUp(MainAct act)
	{
		act.startActivity(new Intent(act, FileUpAct.class));
	}

	static void openSoftUpdate(MainAct act)
	{
		act.startActivity(new Intent(act, SoftUpdateAct.class));
	}

	static void openSysSet(MainAct act)
	{
		act.startActivity(new Intent(act, SysSetAct.class));
	}

	public void changeIntoPlaybackState()
	{
		startActivity(new Intent(this, RecordPlayAct.class));
	}

	public void changeIntoVideoState()
	{
		startActivity(new Intent(this, VideoMonAct.class));
	}

	public void changeIntoCaptureState()
	{
		startActivity(new Intent(this, LocalSnapAct.class));
	}

	public void changeIntoSettingState()
	{
		startActivity(new Intent(this, DeviceManAct.class));
	}

	public void changeIntoWaitingState()
	{
		startActivity(new Intent(this, AlarmSetAct.class));
	}

	public void changeIntoMapState()
	{
		startActivity(new Intent(this, AlarmInfoAct.class));
	}

	// Back to the login screen saved in "LoginSet"
	public void changeIntoLogoutState()
	{
		// The saved login kind picks which login screen to return to, and clearing
		// SplashAct.mainLoginSaved comes before the new screen starts.
		boolean cloud = getSharedPreferences("LoginSet", MODE_PRIVATE).getBoolean("IsCloudLogin", false);
		SplashAct.mainLoginSaved = false;
		startActivity(new Intent(this, cloud ? LoginCloudAct.class : LoginLocalAct.class));
		finish();
	}

	// This is the main screen already
	public void changeIntoMainState()
	{
	}

	// Counts down the alarm sound, vibration and alarm recording; finishes the
	// app after a long stay in the background with alarms switched off
	static void onPeriodicTick(MainAct act)
	{
		// Each countdown is decremented once per call, and a counter at or below zero stops and
		// releases its resource. For example, alarmSoundDuration 60 means the sixtieth tick after
		// the last alarm stops the sound.
		if (act.alarmSoundPlaying)
		{
			act.soundRemainSecs--;
			if (act.soundRemainSecs <= 0)
			{
				act.alarmPlayer.stop();
				act.alarmPlayer.release();
				act.alarmSoundPlaying = false;
			}
		}
		if (act.alarmVibrating)
		{
			act.vibrateRemainSecs--;
			if (act.vibrateRemainSecs <= 0)
			{
				act.vibrator.cancel();
				act.alarmVibrating = false;
			}
		}
		// Only alarm-triggered recording (mode 2) is timed; the video request is switched off
		// before the record is stopped, and recordHandle returns to 0.
		if (act.recording && act.recordMode == 2)
		{
			act.recordStopCounter--;
			if (act.recordStopCounter <= 0)
			{
				act.JniRequestVideo(act.recordHandle, act.recordChannel, false);
				act.JniStopRecord(act.recordHandle);
				act.recording = false;
				act.recordHandle = 0;
			}
		}
		// The counter only grows while in the background with alarms off, and any other state
		// resets it, so the 301st consecutive such tick finishes the activity.
		if (act.inBackground && !act.openAlarm)
		{
			act.exitCounter++;
			if (act.exitCounter > 300)
			{
				act.finish();
			}
		} else
		{
			act.exitCounter = 0;
		}
	}

	static void showDownloadDialog(MainAct act)
	{
		// Builds the progress dialog from the progress layout and keeps its bar and text views in
		// fields so the download code can update them.
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle("软件版本更新");
		View view = LayoutInflater.from(act).inflate(R.layout.progress, null);
		act.progressBar = (ProgressBar) view.findViewById(R.id.progress);
		act.percentText = (TextView) view.findViewById(R.id.textPercent);
		builder.setView(view);
		builder.setNegativeButton("取消", new DownloadCancelListener(act));
		act.progressDialog = builder.create();
		act.progressDialog.show();
		// The flag is cleared before the download thread starts, so a cancel from a previous
		// dialog can't stop this new download.
		act.upgradeCancelled = false;
		act.downloadThread = new Thread(act.downloadTask);
		act.downloadThread.start();
	}

	static void cancelDownload(MainAct act)
	{
		act.upgradeCancelled = true;
	}

	/**
	 * Writes the alarm ring under the current account's preferences file, with one serial key and
	 * four info_i_j ints per filled slot; loadAlmInfo reads back the same keys.
	 */
	public final void saveAlmInfo()
	{
		SharedPreferences settings = getSharedPreferences("AlmInfo_"
				+ LoginAcntAct.acntName, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("AlmInfoPos", this.almInfoPos);
		editor.putInt("AlmInfoSize", this.almInfoSize);
		for (int i = 0; i < this.almInfoSize; i++)
		{
			editor.putString("AlmApSerial_" + i, this.almApSerials[i]);
			for (int j = 0; j < 4; j++)
			{
				editor.putInt("info_" + i + "_" + j, this.almInfoTable[i][j]);
			}
		}
		editor.commit();
	}

	// An alarm (message 123, a0 its number): unless arming or its source is off, it is kept in the ring of 100 and
	// saved, then sounded, vibrated, recorded and notified as set
	private void receiveAlarm(int number)
	{
		// Drops the alarm when native lookup fails, alarms are disarmed, or the AP handle is
		// unknown.
		AlmMsg alm = new AlmMsg();
		if ((JniGetAlmMsg(number, alm) != 0) || (!this.openAlarm))
		{
			return;
		}
		int i = findApIndexByHandle(alm.ApId);
		if (i < 0)
		{
			return;
		}
		int k = 0;
		// A non-zero TermId means the alarm came from a bound terminal: it is kept only if that
		// terminal is in the AP's list and its termAlarm flag is on. Otherwise the AP's own alarm
		// type must share a bit with getAlarmFlags.
		if (alm.TermId != 0)
		{
			while ((k < this.apList[i].termCount) && (this.apList[i].terms[k].mTermId != alm.TermId))
				k++;
			if ((k == this.apList[i].termCount) || (!this.apList[i].termAlarm[k]))
				return;
		} else if ((getAlarmFlags(i) & alm.AlarmType) == 0)
		{
			return;
		}
		// Writes at almInfoPos and advances it modulo 100, so the 101st alarm overwrites the
		// oldest. For example, pos 99 stores there and wraps to 0, while size stops growing at
		// 100.
		k = this.almInfoPos;
		this.almInfoTable[k][0] = alm.AlmDate;
		this.almInfoTable[k][1] = alm.AlmTime;
		this.almInfoTable[k][2] = alm.AlarmType;
		this.almInfoTable[k][3] = alm.AlarmParams;
		this.almApSerials[k] = this.apList[i].names[1];
		this.almInfoPos = (k + 1) % 100;
		if (this.almInfoSize < 100)
			this.almInfoSize++;
		saveAlmInfo();
		// A new player is only created when none is playing, but the sound countdown is reset on
		// every alarm, so repeated alarms keep an existing sound going.
		if ((this.alarmSoundEnable) && (!this.alarmSoundPlaying))
		{
			this.alarmPlayer = MediaPlayer.create(this,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			if (this.alarmPlayer != null)
			{
				this.alarmPlayer.setLooping(true);
				this.alarmPlayer.start();
				this.alarmSoundPlaying = true;
			}
		}
		this.soundRemainSecs = this.alarmSoundDuration;
		if (this.alarmVibEnable)
		{
			// The pattern waits 0 ms, vibrates 1000 ms and pauses 1000 ms, repeating from index 0
			// until cancelled by a countdown, onPause, onResume or refreshAlarmState.
			this.vibrator.vibrate(new long[] { 0, 1000, 1000 }, 0);
			this.vibrateRemainSecs = this.alarmSoundDuration;
			this.alarmVibrating = true;
		}
		// Starts alarm recording on the AP that raised the alarm, on subChannel, unless something
		// is already recording; onPeriodicTick stops it after alarmSoundDuration ticks.
		if ((this.alarmRecEnable) && (!this.recording))
		{
			JniRequestVideo(alm.ApId, this.subChannel, true);
			this.recording = true;
			this.recordMode = 2;
			this.recordHandle = alm.ApId;
			this.recordChannel = this.subChannel;
			this.recordStopCounter = this.alarmSoundDuration;
		}
		this.backgroundMonitor.showNotification();
		if (AlarmInfoAct.instance != null)
		{
			AlarmInfoAct.instance.refreshList();
		}
	}

	/**
	 * Display name, serial, user and password are keyed by list position, while alarm flags, the
	 * _lsip count and device type are keyed by serial. Keying by serial lets loadApList find a
	 * device's flags after the server returns APs in a new order.
	 */
	public final void saveApList()
	{
		SharedPreferences settings = getSharedPreferences("ApList_"
				+ LoginAcntAct.acntName, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// The modify time and AP count stored here are what loadApList compares with the account
		// info to decide whether to refetch.
		editor.putInt("ModifyTime1", LoginAcntAct.acntInfo.mModifyTime1);
		editor.putInt("ModifyTime2", LoginAcntAct.acntInfo.mModifyTime2);
		editor.putInt("ApCount", this.apCount);

		for (int i = 0; i < this.apCount; i++)
		{
			editor.putString("AP" + i + "_name", this.apList[i].names[0]);
			editor.putString("AP" + i + "_serial", this.apList[i].names[1]);
			editor.putString("AP" + i + "_user", this.apList[i].names[2]);
			editor.putString("AP" + i + "_pswd", this.apList[i].names[3]);
			editor.putInt("AP_" + this.apList[i].names[1] + "_lsip",
					this.apList[i].retryCount);
			editor.putBoolean("AP_" + this.apList[i].names[1] + "_alm_CUT",
					this.apList[i].almCut);
			editor.putBoolean("AP_" + this.apList[i].names[1] + "_alm_IR",
					this.apList[i].almIr);
			editor.putBoolean("AP_" + this.apList[i].names[1] + "_alm_MD",
					this.apList[i].almMd);
			editor.putBoolean("AP_" + this.apList[i].names[1] + "_alm_IN1",
					this.apList[i].almIn1);
			editor.putBoolean("AP_" + this.apList[i].names[1] + "_alm_IN2",
					this.apList[i].almIn2);
			editor.putInt("AP_" + this.apList[i].names[1] + "_type",
					this.apList[i].apDevice.mDevType);
		}
		editor.commit();
	}

	/**
	 * Uses the same "MainSet" plus account name file that onCreate reads; the defaults on that
	 * read, not the constructor, apply on first run.
	 */
	public final void saveMainSettings()
	{
		SharedPreferences settings = getSharedPreferences("MainSet"
				+ LoginAcntAct.acntName, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("OpenAlarm", this.openAlarm);
		editor.putBoolean("AlmSndEnable", this.alarmSoundEnable);
		editor.putBoolean("AlmVibEnable", this.alarmVibEnable);
		editor.putBoolean("AlmRecEnable", this.alarmRecEnable);
		editor.putInt("AlmSndDur", this.alarmSoundDuration);
		editor.putBoolean("AvCutMsgEnable", this.avCutMsgEnable);
		editor.putBoolean("AlmInEnable", this.alarmInEnable);
		editor.putInt("SubChan", this.subChannel);
		editor.commit();
	}

	// Disarming silences an alarm that is still sounding or vibrating
	public static void refreshAlarmState()
	{
		MainAct act = instance;
		if (act.openAlarm)
			return;
		if (act.alarmSoundPlaying)
		{
			act.alarmPlayer.stop();
			act.alarmPlayer.release();
			act.alarmSoundPlaying = false;
		}
		if (act.alarmVibrating)
		{
			act.vibrator.cancel();
			act.alarmVibrating = false;
		}
	}

	/**
	 * Each terminal's alarm flag is keyed as serial plus underscore plus the terminal id in 8 hex
	 * digits, the same key message 120 reads when the terminal list arrives.
	 */
	public final void saveTermAlarmSettings(int apIndex)
	{
		SharedPreferences settings = getSharedPreferences(
				"TermAlmSet_" + LoginAcntAct.acntName, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		for (int i = 0; i < this.apList[apIndex].termCount; i++)
		{
			editor.putBoolean(
					this.apList[apIndex].names[1]
							+ "_"
							+ String.format("%1$08X",
									new Object[] { Integer
											.valueOf(this.apList[apIndex].terms[i].mTermId) }),
					this.apList[apIndex].termAlarm[i]);
		}
		editor.commit();
	}

	/**
	 * For an online AP, the first matching state wins: A/V cut, then no storage support (name
	 * only), then no card, then stopped, then recording. A missing device password adds a suffix.
	 * Offline, error 0 shows the connecting label, and any other code is described through
	 * ErrorMessages.
	 */
	public final String getApStatusText(int apIndex)
	{
		String text;
		if (this.apList[apIndex].onlineState == 1)
		{
			if (this.apList[apIndex].avCut)
			{
				text = this.apList[apIndex].names[0] + "  :\n [音视频被切断]";
			} else if (!this.apList[apIndex].apDevice.SupportStorage)
			{
				text = this.apList[apIndex].names[0];
			} else if (!this.apList[apIndex].apDevice.StoragePlugged)
			{
				text = this.apList[apIndex].names[0] + "  :\n [无存储卡]";
			} else if (!this.apList[apIndex].isRecording)
			{
				text = this.apList[apIndex].names[0] + "  :\n [停止录像]";
			} else
			{
				text = this.apList[apIndex].names[0] + "  :\n [正在录像]";
			}
			if (this.apList[apIndex].apDevice.DevPswdEmpty)
			{
				text = text + " [未设密码]";
			}
		} else
		{
			int errorCode = this.apList[apIndex].errorCode;
			if (errorCode == 0)
			{
				text = this.apList[apIndex].names[0] + "  :\n [正在连接..]";
			} else
			{
				text = this.apList[apIndex].names[0] + "  :\n ["
						+ ErrorMessages.describeError(errorCode) + "]";
			}
		}
		return text;
	}

	/**
	 * Online camera-type APs get a per-purpose icon: iconId 0 uses a logo cached under the serial,
	 * and 1 and 2 use fixed drawables. Other online APs share one icon. Offline controllers get
	 * one off icon and other offline devices an off icon per iconId.
	 */
	public final void setApIcon(ImageView icon, int apIndex, int iconId)
	{
		Bitmap bitmap;
		if (this.apList[apIndex].onlineState == 1)
		{
			if (ErrorMessages.isCameraBand(this.apList[apIndex].apDevice.mDevType))
			{
				switch (iconId)
				{
				case 0:
					bitmap = BitmapFactory
							.decodeFile("/data/data/com.pelsavex.ipBroad/Logo/"
									+ this.apList[apIndex].names[1] + ".jpg");
					if (bitmap != null)
					{
						// The logo is scaled to a fixed 192x108 regardless of its aspect. For
						// example, a 640x360 image gets scale factors 0.3 and 0.3.
						int logoWidth = bitmap.getWidth();
						int logoHeight = bitmap.getHeight();
						float iconWidth = 192.0F;
						float iconHeight = 108.0F;
						Matrix matrix = new Matrix();
						matrix.postScale(iconWidth / logoWidth, iconHeight
								/ logoHeight);
						Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
								logoWidth, logoHeight, matrix, true);
						icon.setImageBitmap(newBitmap);
					} else
					{
						icon.setImageResource(R.drawable.ipc_mon);
					}
					break;
				case 1:
					icon.setImageResource(R.drawable.ipc_man);
					break;
				case 2:
					icon.setImageResource(R.drawable.ipc_pb);
				}
			} else
			{
				icon.setImageResource(R.drawable.ap_jian);
			}
		} else if (ErrorMessages
				.isControllerBand(this.apList[apIndex].apDevice.mDevType))
		{
			icon.setImageResource(R.drawable.ap_off);
		} else
		{
			switch (iconId)
			{
			case 0:
				icon.setImageResource(R.drawable.ipc_mon_off);
				break;
			case 1:
				icon.setImageResource(R.drawable.ipc_man_off);
				break;
			case 2:
				icon.setImageResource(R.drawable.ipc_pb_off);
			}
		}
	}

	/**
	 * The table and serial arrays must already be allocated (done in onCreate) before this runs,
	 * and a stored size above 100 would not fit them.
	 */
	private void loadAlmInfo()
	{
		SharedPreferences settings = getSharedPreferences("AlmInfo_"
				+ LoginAcntAct.acntName, MODE_PRIVATE);

		this.almInfoSize = settings.getInt("AlmInfoSize", 0);
		this.almInfoPos = settings.getInt("AlmInfoPos", 0);

		for (int i = 0; i < this.almInfoSize; i++)
		{
			this.almApSerials[i] = settings.getString("AlmApSerial_" + i, "");
			for (int j = 0; j < 4; j++)
			{
				this.almInfoTable[i][j] = settings
						.getInt("info_" + i + "_" + j, 0);
			}
		}
	}

	private void loadApList()
	{
		SharedPreferences settings;
		AcntApInfo[] info;
		int cnt;

		if (offlineMode)
		{
			for (int i = 0; i < apSeedCount; i++)
			{
				this.apList[i].names = new String[4];
				this.apList[i].names[0] = ((apAddrTable[i][2] & 0xFF) + "."
						+ (apAddrTable[i][2] >> 8 & 0xFF) + "."
						+ (apAddrTable[i][2] >> 16 & 0xFF) + "." + (apAddrTable[i][2] >> 24 & 0xFF));
				this.apList[i].names[1] = (String
						.format("%1$08d", new Object[] { Integer.valueOf(apAddrTable[i][0]) }) + String
						.format("%1$08d", new Object[] { Integer.valueOf(apAddrTable[i][1]) }));
				this.apList[i].names[2] = "admin";
				this.apList[i].names[3] = defaultApPswd;
				// Every loaded AP gets 20 fresh terminal slots with alarms off; message 120 later
				// fills them and restores saved flags.
				this.apList[i].terms = new TermInfo[20];
				this.apList[i].termAlarm = new boolean[20];
				for (int j = 0; j < 20; j++)
				{
					this.apList[i].terms[j] = new TermInfo();
					this.apList[i].termAlarm[j] = false;
				}

			}

			this.apCount = apSeedCount;
			return;
		}

		settings = getSharedPreferences("ApList_" + LoginAcntAct.acntName, MODE_PRIVATE);

		// Only ModifyTime1 takes part in the decision; the ModifyTime2 value read here is
		// discarded.
		int tm1 = settings.getInt("ModifyTime1", 0);
		settings.getInt("ModifyTime2", 0);
		cnt = settings.getInt("ApCount", 0);

		// The cache is used unless the server's list changed after the cache was written or the
		// counts differ. In that case the list is refetched and the cache rewritten.
		if ((tm1 < LoginAcntAct.acntInfo.mModifyTime1)
				|| (cnt != LoginAcntAct.acntInfo.mApCnt))
		{
			info = new AcntApInfo[6];
			int result;
			for (int i = 0; i < 6; i++)
			{
				info[i] = new AcntApInfo();
			}

			int offset = 0;
			// The native call returns at most six APs per request, so the list is fetched in
			// batches. For example, 14 APs take requests at offsets 0, 6 and 12 with sizes 6, 6
			// and 2.
			while (offset < LoginAcntAct.acntInfo.mApCnt)
			{
				int batchSize;
				if (LoginAcntAct.acntInfo.mApCnt - offset < 6)
					batchSize = LoginAcntAct.acntInfo.mApCnt - offset;
				else {
					batchSize = 6;
				}
				result = JniReqGetAccountAp(LoginAcntAct.acntName,
						LoginAcntAct.acntPswd, offset,
						batchSize,
						info[0], info[1], info[2],
						info[3], info[4], info[5]);
				// Any failed batch leaves the list empty (apCount 0) rather than partly filled,
				// and nothing is saved.
				if (result != 0)
				{
					Toast.makeText(
							this,
							"获取新设备列表失败，错误信息："
									+ ErrorMessages.describeError(result), Toast.LENGTH_LONG)
							.show();
					this.apCount = 0;
					return;
				}

				for (int j = 0; j < batchSize; j++)
				{
					this.apList[(offset + j)].names = new String[4];

					this.apList[(offset + j)].names[0] = info[j].mApCustName;

					this.apList[(offset + j)].names[1] = info[j].mApSerial;

					this.apList[(offset + j)].names[2] = info[j].mApUserName;

					this.apList[(offset + j)].names[3] = info[j].mApUserPswd;

					// Per-AP settings are looked up by serial in the old cache, so flags chosen
					// earlier survive the refetch; the device type is not restored on this path.
					this.apList[(offset + j)].retryCount = settings.getInt(
							"AP_" + info[j].mApSerial + "_lsip", 0);

					this.apList[(offset + j)].almCut = settings.getBoolean(
							"AP_" + info[j].mApSerial + "_alm_CUT", false);

					this.apList[(offset + j)].almIr = settings.getBoolean(
							"AP_" + info[j].mApSerial + "_alm_IR", false);

					this.apList[(offset + j)].almMd = settings.getBoolean(
							"AP_" + info[j].mApSerial + "_alm_MD", false);

					this.apList[(offset + j)].almIn1 = settings.getBoolean(
							"AP_" + info[j].mApSerial + "_alm_IN1", false);

					this.apList[(offset + j)].almIn2 = settings.getBoolean(
							"AP_" + info[j].mApSerial + "_alm_IN2", false);

					this.apList[(offset + j)].terms = new TermInfo[20];
					this.apList[(offset + j)].termAlarm = new boolean[20];
					for (int k = 0; k < 20; k++)
					{
						this.apList[(offset + j)].terms[k] = new TermInfo();
						this.apList[(offset + j)].termAlarm[k] = false;
					}

				}

				offset += batchSize;
			}
			// Persisted right away so the next start can take the cached path.
			this.apCount = LoginAcntAct.acntInfo.mApCnt;
			saveApList();
		} else {
			for (int i = 0; i < cnt; i++)
			{
				this.apList[i].names = new String[4];

				this.apList[i].names[0] = settings.getString("AP" + i
						+ "_name", "");

				this.apList[i].names[1] = settings.getString("AP" + i
						+ "_serial", "");

				this.apList[i].names[2] = settings.getString("AP" + i
						+ "_user", "");

				this.apList[i].names[3] = settings.getString("AP" + i
						+ "_pswd", "");

				this.apList[i].retryCount = settings.getInt(
						"AP_" + this.apList[i].names[1] + "_lsip", 0);

				this.apList[i].almCut = settings.getBoolean(
						"AP_" + this.apList[i].names[1] + "_alm_CUT", false);

				this.apList[i].almIr = settings.getBoolean(
						"AP_" + this.apList[i].names[1] + "_alm_IR", false);

				this.apList[i].almMd = settings.getBoolean("AP_"
						+ this.apList[i].names[1] + "_alm_MD", false);

				this.apList[i].almIn1 = settings.getBoolean("AP_"
						+ this.apList[i].names[1] + "_alm_IN1", false);

				this.apList[i].almIn2 = settings.getBoolean("AP_"
						+ this.apList[i].names[1] + "_alm_IN2", false);

				// On the cached path the device type also comes back, with -1 when none was
				// stored.
				this.apList[i].apDevice.mDevType = settings.getInt(
						"AP_" + this.apList[i].names[1] + "_type", -1);

				this.apList[i].terms = new TermInfo[20];
				this.apList[i].termAlarm = new boolean[20];
				for (int j = 0; j < 20; j++)
				{
					this.apList[i].terms[j] = new TermInfo();
					this.apList[i].termAlarm[j] = false;
				}
			}

			this.apCount = cnt;
		}
	}

	// Opens every AP of the list with its stored serial, user and password; its state comes in as message 100
	private void openApList()
	{
		for (int i = 0; i < this.apCount; i++)
		{
			// A negative return is kept as the AP's errorCode, which getApStatusText then shows;
			// on success the handle is stored, the AP is marked open, and the terminal list
			// request answers as message 120.
			int handle = JniOpenApDev(this.apList[i].names[1], this.apList[i].names[2],
					this.apList[i].names[3], this.apList[i].openMode, false);
			if (handle < 0)
			{
				this.apList[i].errorCode = handle;
				continue;
			}
			this.apList[i].handle = handle;
			this.apList[i].openState = 1;
			JniRequestGetTermList(handle);
		}
	}

	// Offers a native message to the open screens first; what none of them handles is processed here
	public final void dispatchJniMessage(Message msg)
	{
		int i = 0;
		boolean handled = false;
		// msg.obj is always the four-int array built by Callback_From_JNI, so args[0..3] are valid
		// for every message.
		int[] args = (int[]) msg.obj;
		// Screens are tried in this fixed order, and the first one returning true consumes the
		// message, so the order decides which screen wins when several are open.
		if ((AodPlayAct.current != null) && (!handled))
		{
			handled = AodPlayAct.current.onPlayMessage(msg.what, args[0],
					args[1], args[2]);
		}
		if ((AodDirAct.current != null) && (!handled))
		{
			handled = AodDirAct.current.onDirMessage(msg.what, args[1],
					args[2]);
		}
		if ((FileUpAct.instance != null) && (!handled))
		{
			handled = FileUpAct.instance.onNativeResult(msg.what, args[0],
					args[1], args[2]);
		}
		if ((DevItemAct.instance != null) && (!handled))
		{
			handled = DevItemAct.instance.handleResult(msg.what, args[0]);
		}
		if ((LocalPlayAct.isForeground) && (!handled))
		{
			handled = LocalPlayAct.instance.onPlayMessage(msg.what, args[0],
					args[1], args[2]);
		}
		if ((NetPbAct.instance != null) && (!handled))
		{
			handled = NetPbAct.instance.onDiskMessage(msg.what, args[0],
					args[1], args[2], args[3]);
		}
		if ((NetPlayAct.visible) && (!handled))
		{
			handled = NetPlayAct.instance.onPbMessage(msg.what, args[0],
					args[1], args[2], args[3]);
		}
		if ((SrchDevAct.instance != null) && (!handled))
		{
			handled = SrchDevAct.instance.handleDeviceMessage(msg.what, args[0],
					args[1], args[2], args[3]);
		}
		if ((SrchTermAct.instance != null) && (!handled))
		{
			handled = SrchTermAct.instance.handleTermMessage(msg.what, args[0],
					args[1], args[2], args[3]);
		}
		if (handled)
		{
			return;
		}
		switch (msg.what)
		{
		// A non-zero result refreshes the license info, and when the registration dialog of
		// RealCaptAct is showing, the test is requested again.
		case 52:
			if (args[0] != 0) {
				JniGetPhoneLicInfo(this.phoneLicInfo);
			}
			this.phoneRegTestDone = true;
			if ((RealCaptAct.instance != null)
					&& (RealCaptAct.instance.dialogThree != null)) {
				instance.JniReqPhoneRegTest();
			}
			break;
		case 53:
			if (args[0] != 0)
				JniGetPhoneLicInfo(this.phoneLicInfo);
			this.phoneRegInfoDone = true;
			if ((RealCaptAct.instance != null)
					&& (RealCaptAct.instance.dialogThree != null))
			{
				// The date is packed as year<<16 | month<<8 | day, with Calendar month made
				// 1-based, so plain integer comparison orders dates. The dialog closes only while
				// the trial date lies ahead and days remain.
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(1);
				int month = calendar.get(2) + 1;
				int day = calendar.get(5);
				int Date = year << 16 | month << 8 | day;
				if ((instance.phoneLicInfo.dwTrialDate > Date)
						&& (instance.phoneLicInfo.nRemainDays > 0))
					RealCaptAct.instance.dialogThree.dismiss();
			}
			break;
		case 23:
			// Version info arrives, and when isUpgradeAvailable reports a newer version the
			// upgrade dialog opens and the update button turns red.
			JniGetAppSoftVerInfo(this.appSoftVerInfo);
			if (isUpgradeAvailable()) {
				showUpgradeDialog();
				softUpdateButton.setTextColor(Color.RED);
			}
			break;
		case 71:
			// Every device state is set to 0, the three list screens are refreshed, and a
			// disconnect toast is shown.
			for (i = 0; i < devCount; i++)
			{
				devices[i].eDevState = 0;
			}
			if (DevStateAct.instance != null)
			{
				DevStateAct.instance.refreshList();
			}
			if (RealAodAct.instance != null)
			{
				RealAodAct.instance.refreshList();
			}

			if (RealMonAct.instance != null)
			{
				RealMonAct.instance.refreshList();
			}
			Toast.makeText(this, "服务器连接已断开 ！！！", Toast.LENGTH_LONG).show();
			break;
		case 72:
			int result = args[0];
			// On success, device and group data are re-read from native code and the lists
			// refreshed. On failure only every third consecutive failure shows a toast (the 3rd,
			// 6th, 9th...); connectFailCount never resets here.
			if (result == 0)
			{
				for (i = 0; i < devCount; i++) {
					JniGetDevInfo(i, devices[i]);
					Log.e("Dev : ", devices[i].Label);
				}
				for (i = 0; i < grpCount; i++) {
					JniGetGrpInfo(i, groups[i]);
					Log.e("Grp : ", groups[i].GrpName);
					for (int j = 0; j < groups[i].nDevCnt; j++) {
						Log.e("Grp : ", "" + (groups[i].pXDevList[j] & 0xFFFF));
					}
				}

				if (DevStateAct.instance != null)
				{
					DevStateAct.instance.refreshList();
				}
				if (RealAodAct.instance != null)
				{
					RealAodAct.instance.refreshList();
				}

				if (RealMonAct.instance != null)
				{
					RealMonAct.instance.refreshList();
				}
				Toast.makeText(this, "服务器连接成功", Toast.LENGTH_SHORT).show();
			} else {
				this.connectFailCount += 1;

				if (this.connectFailCount % 3 == 0)
				{
					Toast.makeText(
							this,
							"服务器连接失败，错误信息："
									+ ErrorMessages.describeError(result), Toast.LENGTH_LONG)
							.show();
				}
			}
			break;

		case 100:
			// AP state: a0 handle, a1 1 = online, a2 error code, a3 bit 1 A/V cut, bit 2 recording
			i = findApIndexByHandle(args[0]);
			if (i < 0)
			{
				break;
			}
			this.apList[i].onlineState = args[1];
			this.apList[i].errorCode = args[2];
			this.apList[i].avCut = (args[3] & 1) != 0;
			this.apList[i].isRecording = (args[3] & 2) != 0;
			// Device details are fetched only when the AP reports online, and the list is saved
			// (outside offline mode) so the device type persists.
			if (args[1] == 1)
			{
				JniGetApDevInfo(args[0], this.apList[i].apDevice);
				if (!offlineMode)
				{
					saveApList();
				}
			}
			if (DeviceManAct.instance != null)
			{
				DeviceManAct.instance.refreshList();
			}
			break;

		case 120:
			// Terminal list: a0 handle, a1 count; each terminal through JniGetTermInfo
			i = findApIndexByHandle(args[0]);
			if (i < 0)
			{
				break;
			}
			SharedPreferences termAlm = getSharedPreferences("TermAlmSet_"
					+ LoginAcntAct.acntName, MODE_PRIVATE);
			// Up to args[1] terminals are read into the AP's 20 slots. Each terminal's parameters
			// are marked stale until a 121 message arrives, and its saved alarm flag is restored
			// under the key saveTermAlarmSettings writes, keeping the current value when none is
			// stored.
			for (int k = 0; k < args[1]; k++)
			{
				TermInfo term = this.apList[i].terms[k];
				JniGetTermInfo(args[0], k, term);
				term.mParmasValid = false;
				term.LoadUiDescFile();
				this.apList[i].termAlarm[k] = termAlm.getBoolean(this.apList[i].names[1] + "_"
						+ String.format("%1$08X", Integer.valueOf(term.mTermId)), this.apList[i].termAlarm[k]);
			}
			// termCount is updated only after the slots are filled, so receiveAlarm and the lists
			// never see slots past the valid ones.
			this.apList[i].termCount = args[1];
			if (DeviceManAct.instance != null)
			{
				DeviceManAct.instance.refreshList();
			}
			break;

		case 121:
			// Terminal parameters: a0 handle, a1 slot, a2 error; the bytes through JniGetTermInfo
			i = findApIndexByHandle(args[0]);
			if (i < 0)
			{
				break;
			}
			if (args[2] != 0)
			{
				Toast.makeText(this, "获取终端参数失败，错误信息："
						+ ErrorMessages.describeError(args[2]), Toast.LENGTH_LONG).show();
				break;
			}
			JniGetTermInfo(args[0], args[1], this.apList[i].terms[args[1]]);
			this.apList[i].terms[args[1]].mParmasValid = true;
			// An open TermStatusAct just redraws; otherwise, when the device list is open, the
			// indices go into TermStatusAct's static fields before that screen is started from it.
			if (TermStatusAct.instance != null)
			{
				TermStatusAct.refreshParamViews();
			} else if (DeviceManAct.instance != null)
			{
				TermStatusAct.deviceIndex = i;
				TermStatusAct.termIndex = args[1];
				DeviceManAct.instance.startActivity(new Intent(DeviceManAct.instance, TermStatusAct.class));
			}
			break;

		case 123:
			receiveAlarm(args[0]);
			break;

		case 76:
			// devNum is 1-based; numbers outside the loaded range are ignored.
			int devNum = args[0];
			int devIndex = devNum - 1;
			if ((devices == null) || (devIndex < 0) || (devIndex >= devCount)
					|| (devIndex >= devices.length))
			{
				break;
			}
			// A new DevInfo object replaces the old one instead of being refilled in place, so old
			// and new can be compared below. Screens holding the device by reference are then
			// pointed at the new object.
			DevInfo newDevInfo = new DevInfo();
			DevInfo oldDevInfo = devices[devIndex];
			devices[devIndex] = newDevInfo;
			JniGetDevInfo(devIndex, devices[devIndex]);
			if (DevStateAct.instance != null)
			{
				DevStateAct.instance.refreshGroup(devNum);
			}
			if (RealAodAct.instance != null)
			{
				RealAodAct.instance.refreshDevice(devNum);
			}

			if (AodDirAct.devInfo != null)
			{
				// When the USB filesystem appears while AodDirAct is in USB mode, it leaves USB
				// mode and shows the device disk. When it disappears, any playing AodPlayAct is
				// closed, the server disk is shown and a toast appears.
				if ((!oldDevInfo.bUsbFsOK) && (newDevInfo.bUsbFsOK))
				{
					if ((AodDirAct.current != null)
							&& (AodDirAct.current.usbMode))
					{
						AodDirAct.current.usbMode = false;
						AodDirAct.current.showDeviceDisk();
					}
				} else if ((oldDevInfo.bUsbFsOK) && (!newDevInfo.bUsbFsOK))
				{
					if ((AodDirAct.current != null)
							&& (AodDirAct.current.usbMode))
					{
						if (AodPlayAct.current != null)
						{
							AodPlayAct.current.finish();
						}
						AodDirAct.current.showServerDisk();

						Toast.makeText(this, "终端U盘已拔出 !", Toast.LENGTH_LONG).show();
					}

				}

				if ((AodDirAct.current != null)
						&& (AodDirAct.devInfo.DevNum == devNum))
				{
					AodDirAct.devInfo = newDevInfo;
				}
			}

				if ((AodPlayAct.current != null)
						&& (AodPlayAct.devInfo != null && AodPlayAct.devInfo.DevNum == devNum))
				{
					AodPlayAct.devInfo = newDevInfo;
				}

				if ((MonPlayAct.instance != null)
						&& (MonPlayAct.device != null && MonPlayAct.device.DevNum == devNum))
				{
					MonPlayAct.device = newDevInfo;
				}

				if ((DevItemAct.instance != null)
						&& (DevItemAct.devInfo.DevNum == devNum))
				{
					DevItemAct.devInfo = newDevInfo;
				}

				// Volume and loopback controls on open screens are only resynced when the matching
				// level actually changed.
				if ((AodPlayAct.current != null) && (AodPlayAct.devInfo != null)
						&& (newDevInfo.eAmpLevel != oldDevInfo.eAmpLevel))
				{
					AodPlayAct.current.syncVolumeSpinner();
				}

				if ((MonPlayAct.instance != null) && (MonPlayAct.device != null)
						&& (newDevInfo.eCapLevel_R != oldDevInfo.eCapLevel_R))
				{
					MonPlayAct.instance.refreshVolSelection();
				}

				if ((DevItemAct.instance != null)
						&& ((newDevInfo.eAmpLevel != oldDevInfo.eAmpLevel)
								|| (newDevInfo.eCapLevel != oldDevInfo.eCapLevel) || (newDevInfo.bIsLoopBack != oldDevInfo.bIsLoopBack)))
				{
					DevItemAct.instance.updateControls();
				}
			break;
		}
	}

	/**
	 * Calls a no-argument boolean method of the ConnectivityManager by name through reflection;
	 * any failure (missing method, access, wrong return type) is printed and yields false.
	 */
	private boolean invokeConnectivityFlag(String methodName)
	{
		Boolean flagOn = Boolean.valueOf(false);
		Class clz = this.connectivityManager.getClass();

		try
		{
			Method method = clz.getMethod(methodName, new Class[0]);
			flagOn = (Boolean) method.invoke(this.connectivityManager,
					new Object[0]);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return flagOn.booleanValue();
	}

	/**
	 * Used instead of finishing on Back, so the activity, native library and alarm handling keep
	 * running; a notification is shown only while alarms are armed.
	 */
	public final void moveToBackground()
	{
		Log.v("BACKGROUND", "程序进入后台");
		if (this.openAlarm) {
			this.backgroundMonitor.showNotification();
		}

		moveTaskToBack(true);
		this.inBackground = true;
	}

	public native int JniAboutDevInfo(int handle, AboutDevInfo aboutdevinfo);

	public native int JniBCReqSetApWifiHost(String serial, String encPswd,
			String ssid, String key, int enc);

	public native int JniCloseApDev(int handle);

	public native int JniConnectApWifiHost(String addr);

	public native int JniDeInitApLib();

	public native int JniDisconnectApWifiHost();

	public native int JniEncodeAmrAndSend(int dmrhandle, int szSerial);

	public native int JniEncodeMp3AndBroad(int index);

	public native String JniEncryptPswd(String pswd);

	public native int JniFlushNextRgbImg();

	public native int JniGetAppSoftVerInfo(AppSoftVerInfo appsoftverinfo);

	/**
	 * Fills the device flags of an open AP (after its state message 100 reports it online).
	 */
	public native int JniGetApDevInfo(int handle, ApDevInfo apdevinfo);

	/**
	 * Fills the alarm numbered by message 123.
	 */
	public native int JniGetAlmMsg(int index, AlmMsg almmsg);

	public native int JniGetDevInfo(int index, DevInfo devinfo);

	/**
	 * Fills a bound terminal of an open AP by its slot, with its parameter bytes (messages 120 and 121).
	 */
	public native int JniGetTermInfo(int handle, int slot, TermInfo term);

	public native int JniGetDirEntry(int index, int entryIndex, DirEntry direntry);

	public native int JniGetGrpInfo(int index, GrpInfo grpinfo);

	public native int JniGetPhoneLicInfo(PhoneLicInfo phonelicinfo);

	public native int JniHeartTick();

	/**
	 * Called once from onCreate with the buffers allocated in the constructor, after the device
	 * and group reads.
	 */
	public native int JniInitApLib(byte[] videoImg, int videoWidth, int videoHeight, byte[] audioBuffer, int audioBufSize, byte[] rgbImg,
			int rgbSize, String sDataPath, int screenWidth, int screenHeight, boolean bOffLine);

	public native int JniLoadPhoneLicFile(String filePath);

	public native int JniOpenApDev(String serial, String user, String encPswd, int connTolMs, boolean trySoft);

	public native int JniPingMsUdp(int handle);

	public native int JniPlayAudio();

	public native int JniPlayCamera(int handle);

	public native int JniPlayFile(String filePath, String pswd);

	public native int JniPlayFileSetPos(boolean isView, int pos, boolean start);

	public native int JniPlayFileSetSpeed(int speedX100);

	public native int JniReqAddAccountAp(String UserName, String Password, AcntApInfo apinfo);

	public native int JniReqAodDirInfo(int index, String path);

	public native int JniReqChangeAcntPswd(String userName, String oldPswd, String newPswd);

	public native int JniReqDeleteAccountAp(String UserName, String Password, AcntApInfo apinfo);

	public native int JniReqDeleteFile(String path, boolean isFolder);

	/**
	 * Fills up to six AcntApInfo objects starting at the given index; loadApList passes the batch
	 * size as devnum and reads only that many.
	 */
	public native int JniReqGetAccountAp(String UserName, String Password, int index, int devnum, AcntApInfo apinfo, AcntApInfo apinfo2,
			AcntApInfo apinfo3, AcntApInfo apinfo4, AcntApInfo apinfo5, AcntApInfo apinfo6);

	public native int JniReqLoopBack(int index, boolean dataIn);

	public native int JniReqMakeFolder(String path);

	public native int JniReqModifyAccountAp(String UserName, String Password, AcntApInfo apinfo);

	public native int JniReqMonAud(int index, boolean opened);

	public native int JniReqPhoneRegTest();

	public native int JniReqSetAodPos(boolean isView, int pos);

	public native int JniReqSetAodSpeed(int speedX100);

	public native int JniReqSetDevVol(int index, int devVol);

	public native int JniReqSetLineVol(int index, int lineVol);

	public native int JniReqSetMonVol(int index, int monVol);

	public native int JniReqStartAod(int devNum, String path);

	public native int JniReqStartAodEx(String path);

	public native int JniReqStopAod();

	public native int JniReqUploadFile(String localPath, String remotePath);

	public native int JniRequestAvCut(int handle, boolean enabled);

	public native int JniRequestBindTerm(int handle, int termId);

	public native int JniRequestDiskDirInfo(int handle, String path);

	public native int JniRequestGetAvCutInfo(int handle, String path);

	public native int JniRequestGetTermList(int handle);

	public native int JniRequestGetTermParams(int handle, int slot);

	public native int JniRequestLockRecFile(int handle, String path, boolean lock);

	public native int JniRequestModifyUser(int handle, String curPswd,
			String newPswd);

	public native int JniRequestSendTermIrCtl(int handle, int slot, int code);

	public native int JniRequestSetAlarm(int handle, boolean enable, int termId, int mask);

	public native int JniRequestSetMDevClock(int handle);

	public native int JniRequestSetPbPos(boolean isView, int pos,
			boolean start);

	public native int JniRequestSetPbSpeed(int speedX100);

	public native int JniRequestSetTermParams(int handle, int slot, TermInfo term);

	public native int JniRequestSrchTermDev(int handle);

	public native int JniRequestStartDl(int handle, String path, String to, boolean resume);

	public native int JniRequestStartPb(int handle, boolean alarm, int date, int time, String path);

	public native int JniRequestStopDl();

	public native int JniRequestStopPb();

	public native int JniRequestStorageInfo(int handle);

	public native int JniRequestUnbindTerm(int handle, int slot);

	public native int JniRequestVideo(int handle, int channel, boolean on);

	public native int JniSearchDevice(String password);

	public native int JniSetApWifiHost(String ssid, String key,
			int enc);

	public native int JniSetPhoneInfo(int phoneID, String terminalNum, String username, String pswd);

	public native int JniSnapPic(String folder, String path);

	public native int JniStartBroadVoice();

	public native int JniStopBroadVoice();

	public native int JniStopRecAud();

	public native int JniStopRecord(int handle);

	public native int JniStopUploadFile();

	public native int JniUnPlayAudio();

	public native int JniUnPlayCamera(int handle);

	public native int JniUnPlayFile();

	// Called from native code: types 0 and 1 go to the open player, type 2 is posted to the message handler
	public static void Callback_From_JNI(int what, int arg1, int arg2, int arg3, int arg4, int arg5)
	{
		Message msg;
		switch (what)
		{
		case 0:
		case 1:
			if (MonPlayAct.monitoring) {
				MonPlayAct.instance.feedAudio(what, arg2, arg3);
			}
			else if (NetPlayAct.visible) {
				NetPlayAct.instance.onStreamData(what, arg2, arg3, arg4, arg5);
			}
			else if (LocalPlayAct.isForeground) {
				LocalPlayAct.instance.onPlayerEvent(what, arg2, arg3);
			}
			break;
		case 2:
			if (instance != null)
			{
				msg = new Message();
				msg.what = arg1;
				msg.obj = new int[] { arg2, arg3, arg4, arg5 };
				instance.messageHandler.sendMessage(msg);
			}
			break;
		}
	}

	/**
	 * Fields set here are defaults; onCreate overwrites the alarm settings and subChannel from
	 * preferences. The video buffer is 1280*720*2 = 1,843,200 bytes, and the audio and RGB buffers
	 * are 64 KiB each.
	 */
	public MainAct()
	{
		this.maxApCount = 25 ;
		this.homeReceiver = new HomeReceiver();
		// 初始化主页面Receiver
		this.closeDialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// IntentFilter过滤"action=Intent.ACTION_CLOSE_SYSTEM_DIALOGS"事件
		this.scanning = false;
		this.alarmSoundPlaying = false;
		this.alarmVibrating = false;
		this.openAlarm = true;
		this.alarmSoundEnable = true;
		this.alarmVibEnable = true;
		this.alarmRecEnable = false;
		this.alarmSoundDuration = 60;
		this.soundRemainSecs = 0;
		this.vibrateRemainSecs = 0;
		this.avCutMsgEnable = false;
		this.alarmInEnable = false;
		this.recordStopCounter = 0;
		this.subChannel = 1;
		this.inBackground = false;
		this.exitCounter = 0;
		this.backgroundLimit = 100;
		this.pendingFlag = false;
		this.recording = false;
		this.recordPending = false;
		this.recordDone = false;
		this.recordMode = 1;
		this.recordHandle = 0;
		this.recordChannel = -1;
		this.connectFailCount = 0;
		this.appSoftVerInfo = new AppSoftVerInfo();
		this.phoneLicInfo = new PhoneLicInfo();

		this.upgradeCancelled = false;
		this.alarmScheduled = false;
		this.phoneRegTestDone = false;
		this.phoneRegInfoDone = false;
		
		this.videoWidth =  1280;
		this.videoHeight =  720;
		this.videoBuf =   new byte[videoWidth * videoHeight * 2];
		this.audioFrameSize =  64 * 1024;
		this.audioBuf =  new byte[audioFrameSize];
		this.audioBufSize =   64 * 1024;
		this.rgbBuf =  new byte[audioBufSize];

		this.uiHandler = new ProgressHandler(this);
		this.downloadTask = new ApkDownloadTask(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e("onConfigurationChanged : ", "LANDSCAPE");
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.e("onConfigurationChanged : ", "PORTRAIT");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registered first so the close-system-dialogs broadcast reaches homeReceiver for the
		// activity's whole life; onDestroy unregisters it.
		registerReceiver(this.homeReceiver, this.closeDialogFilter);

		setTitle(getString(R.string.app_name) + " V2.3");

		// The handler is created before instance is published, so a native callback that sees
		// instance set always finds a handler.
		this.messageHandler = new MessageHandler(this);

		instance = this;
		setContentView(R.layout.main);

		int n = 0;
		for (n = 0; n < devCount; n++) {
			JniGetDevInfo(n, devices[n]);
			Log.e("Dev : ", devices[n].Label);
		}
		for (n = 0; n < grpCount; n++) {
			JniGetGrpInfo(n, groups[n]);
			Log.e("Grp : ", groups[n].GrpName);
			for (int j = 0; j < groups[n].nDevCnt; j++) {
				Log.e("Grp : ", "" + (groups[n].pXDevList[j] & 0xFFFF));
			}
		}

		// Groups holding only devices that support audio monitoring
		audGroups = new GrpInfo[grpCount];
		audGroupCount = 0;
		for (n = 0; n < grpCount; n++) {
			int k = audGroupCount;
			for (int j = 0; j < groups[n].nDevCnt; j++) {
				int m = groups[n].pXDevList[j] & 0xFFFF;
				if ((m < 1) || (m > devCount) || (m > devices.length)) {
					continue;
				}
				DevInfo d = devices[(m - 1)];
				if ((d.bSupportAudMon) || (d.eTrmType == 1) || (d.eTrmType == 11) || (d.eTrmType == 3) || (d.eTrmType == 13))
				{
					if (audGroups[k] == null) {
						audGroups[k] = new GrpInfo();
						audGroups[k].GrpNum = groups[n].GrpNum;
						audGroups[k].GrpName = groups[n].GrpName;
						audGroups[k].nDevCnt = 0;
						audGroups[k].pXDevList = new int[4000];
						audGroupCount += 1;
					}

					m = audGroups[k].nDevCnt;
					audGroups[k].nDevCnt = (m + 1);
					audGroups[k].pXDevList[m] = groups[n].pXDevList[j];
				}
			}
		}
		String sDataPath = MainAct.getStoragePath();


	 	Display   display   =   getWindowManager().getDefaultDisplay();
		JniInitApLib(videoBuf, videoWidth, videoHeight, audioBuf, audioFrameSize, rgbBuf, audioBufSize,
				sDataPath, display.getWidth(), display.getHeight(), offlineMode);
		backgroundMonitor = new NotificationHelper(this);
		// 获取连接服务对象
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// When the hidden getter reports mobile data off (or can't be called), the hidden setter
		// is invoked by reflection to turn it on; failures are only printed.
		if (!invokeConnectivityFlag("getMobileDataEnabled")) {
			Class cls = connectivityManager.getClass();
			Class[] argType = new Class[1];
			argType[0] = boolean.class;
			try {
				Method method = cls.getMethod("setMobileDataEnabled", argType);
				method.invoke(connectivityManager, new Object[] { Boolean
						.valueOf(true) });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// apList and the alarm ring must exist before loadApList, openApList and loadAlmInfo,
		// which write into them.
		this.apList = new TerminalState[maxApCount];
		this.apCount = 0;
		for (int i = 0; i < maxApCount; i++) {
			this.apList[i] = new TerminalState(this);
		}
		this.almInfoTable = new int[100][4];
		this.almInfoPos = 0;
		this.almInfoSize = 0;
		this.almApSerials = new String[100];

		SharedPreferences settings = getSharedPreferences(
				"MainSet" + LoginAcntAct.acntName, MODE_PRIVATE);

		// Alarms start disarmed on the first run, since the preference default here is false even
		// though the constructor sets true.
		this.openAlarm = settings.getBoolean("OpenAlarm", false);
		this.alarmSoundEnable = settings.getBoolean("AlmSndEnable", true);
		this.alarmVibEnable = settings.getBoolean("AlmVibEnable", true);
		this.alarmRecEnable = settings.getBoolean("AlmRecEnable", false);
		this.alarmSoundDuration = settings.getInt("AlmSndDur", 60);
		this.avCutMsgEnable = settings.getBoolean("AvCutMsgEnable", true);
		this.alarmInEnable = settings.getBoolean("AlmInEnable", true);
		this.subChannel = settings.getInt("SubChan", 1);

		loadApList();
		openApList();

		this.selectedIndex = -1;
		loadAlmInfo();

		this.devStateButton = ((Button) findViewById(R.id.MainDevState));
		this.realMonButton = ((Button) findViewById(R.id.MainRealMon));
		this.realAodButton = ((Button) findViewById(R.id.MainRealAod));
		this.realCaptButton = ((Button) findViewById(R.id.MainRealCapt));
		this.netTalkButton = ((Button) findViewById(R.id.MainNetTalk));
		this.fileUpButton = ((Button) findViewById(R.id.MainFileUp));
		this.softUpdateButton = ((Button) findViewById(R.id.MainSoftUpdate));
		this.sysSetButton = ((Button) findViewById(R.id.MainSysSet));

		setButtonFocusChanged(this.devStateButton);
		this.devStateButton.setOnClickListener(new DevStateClickListener(this));
		setButtonFocusChanged(this.realMonButton);
		this.realMonButton.setOnClickListener(new RealMonClickListener(this));
		setButtonFocusChanged(this.realAodButton);
		this.realAodButton.setOnClickListener(new RealAodClickListener(this));
		setButtonFocusChanged(this.realCaptButton);
		this.realCaptButton.setOnClickListener(new RealCaptClickListener(this));
		setButtonFocusChanged(this.netTalkButton);
		this.netTalkButton.setOnClickListener(new NetTalkClickListener(this));
		setButtonFocusChanged(this.fileUpButton);
		this.fileUpButton.setOnClickListener(new FileUpClickListener(this));
		setButtonFocusChanged(this.softUpdateButton);
		this.softUpdateButton.setOnClickListener(new SoftUpdateClickListener(this));
		setButtonFocusChanged(this.sysSetButton);
		this.sysSetButton.setOnClickListener(new MainSysSetClickListener(this));
		findViewById(R.id.StateVideo).setOnClickListener(new VideoStateClickListener(this));
		findViewById(R.id.StatePlayback).setOnClickListener(new PlaybackStateClickListener(this));
		findViewById(R.id.StateCapture).setOnClickListener(new CaptureStateClickListener(this));
		findViewById(R.id.StateSetting).setOnClickListener(new SettingStateClickListener(this));
		findViewById(R.id.StateWaiting).setOnClickListener(new WaitingStateClickListener(this));
		findViewById(R.id.StateMap).setOnClickListener(new MapStateClickListener(this));
		findViewById(R.id.StateLogout).setOnClickListener(new LogoutStateClickListener(this));
		findViewById(R.id.StateMain).setOnClickListener(new MainStateClickListener(this));

		this.vibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));

		// The first tick runs one second after onCreate; the task object drives onPeriodicTick,
		// and onDestroy removes it.
		this.periodicHandler = new Handler();
		this.periodicTask = new PeriodicRefreshTask(this);
		this.periodicHandler.postDelayed(this.periodicTask, 1000L);

		// Repeating wakeup broadcast to AlarmReceiver, first after 15 s and then every 30 s.
		// onDestroy cancels it with an identical PendingIntent (same request code 0 and intent).
		Intent intent = new Intent(this, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				intent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		int startTime = 15000;
		int intervalMillis = 30000;
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + startTime, intervalMillis,
				pendingIntent);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

		// A partial wake lock is held for the whole life of the activity and released only in
		// onDestroy.
		this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "IPB_APP");
		this.wakeLock.acquire();

		// Creates the directory setApIcon reads logos from, and the app files directory used for
		// the license file.
		File file = new File("/data/data/com.pelsavex.ipBroad/Logo");
		if (!file.exists()) {
			file.mkdir();
		}
		String path = getFilesDir().getPath();
		file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
		int result = JniLoadPhoneLicFile(path);
		Log.e("result : ", "" + result);

		// A loaded license supplies its own info. Otherwise the phone's MAC, Android ID and build
		// serial are collected, with a 90-day test period and a fixed message number when none is
		// set. Either way the identifiers are then passed to native code before the first
		// heartbeat.
		if (result == 0) {
			JniGetPhoneLicInfo(this.phoneLicInfo);
		} else {
			this.phoneLicInfo.PhMacAddr = MacAddressUtils.getMacAddress(this);
			this.phoneLicInfo.PhAndroidID = Settings.System.getString(
					getContentResolver(), "android_id").trim()
					.toUpperCase(Locale.ENGLISH);
			this.phoneLicInfo.PhSerialNum = Build.SERIAL.trim().toUpperCase(
					Locale.ENGLISH);
			if (this.phoneLicInfo.PhMacAddr == null) {
				this.phoneLicInfo.PhMacAddr = "";
			}
			if (this.phoneLicInfo.PhAndroidID == null) {
				this.phoneLicInfo.PhAndroidID = "";
			}
			if (this.phoneLicInfo.PhSerialNum == null) {
				this.phoneLicInfo.PhSerialNum = "";
			}
			if (this.phoneLicInfo.wRegTestDays == 0) {
				this.phoneLicInfo.wRegTestDays = 90;
			}
			if (this.phoneLicInfo.MicroMsgNum == null) {
				instance.phoneLicInfo.MicroMsgNum = "T10000000000";
			}
		}

		JniSetPhoneInfo(this.phoneLicInfo.nPhVipID,
				this.phoneLicInfo.PhMacAddr,
				this.phoneLicInfo.PhAndroidID,
				this.phoneLicInfo.PhSerialNum);
		JniHeartTick();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// Menu item id 2 is the exit entry handled in onOptionsItemSelected.
		menu.add(0, 2, 0, R.string.exit);

		return true;
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(homeReceiver);
		super.onDestroy();
		Log.v("Main::onDestroy()", "程序正在结束。。");

		// The periodic task and wakeup alarm are stopped before the AP handles are closed and the
		// library is shut down, so no tick or broadcast touches released native state.
		this.periodicHandler.removeCallbacks(this.periodicTask);

		Intent intent = new Intent(this, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				intent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		alarmManager.cancel(pendingIntent);
		for (int i = 0; i < apCount; i++) {
			JniCloseApDev(apList[i].handle);
		}
		JniDeInitApLib();
		this.wakeLock.release();

		// Ends the whole process, clearing all static state such as instance and the device
		// tables.
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;

		switch (keyCode)
		{
		// Back does not finish the activity; it sends the task to the background with alarm
		// monitoring still active.
		case KeyEvent.KEYCODE_BACK:
			moveToBackground();
			break;

		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;

		switch (item.getItemId())
		{
		case 2:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("退出程序");
			builder.setMessage("确定要退出吗？");
			// Confirming hands the exit to ExitConfirmListener; declining just closes the dialog.
			builder.setPositiveButton("是", new ExitConfirmListener(this));
			builder.setNegativeButton("否", null);
			builder.show();
			break;
		case 1:
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Any running alarm sound or vibration is stopped whenever the activity leaves or returns
		// to the foreground.
		if (this.alarmSoundPlaying) {
			this.alarmPlayer.stop();
			this.alarmPlayer.release();
			this.alarmSoundPlaying = false;
		}
		if (this.alarmVibrating) {
			this.vibrator.cancel();
			this.alarmVibrating = false;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (this.alarmSoundPlaying) {
			this.alarmPlayer.stop();
			this.alarmPlayer.release();
			this.alarmSoundPlaying = false;
		}
		if (this.alarmVibrating) {
			this.vibrator.cancel();
			this.alarmVibrating = false;
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		Log.v("FOREGROUND", "程序进入 前台");
		// Coming to the foreground removes the background notification and clears inBackground,
		// which resets exitCounter on the next tick.
		this.backgroundMonitor.cancelNotification();
		this.inBackground = false;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	public final void showUpgradeDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("软件版本更新");
		// Prints the major and minor bytes of mNewestVersion (bits 24..31 and 16..23) followed by
		// the description from the server.
		builder.setMessage("V" + (this.appSoftVerInfo.mNewestVersion >> 24 & 0xFF) + "." + (this.appSoftVerInfo.mNewestVersion >> 16 & 0xFF)
				+ " :\n" + this.appSoftVerInfo.mVerDesc);
		builder.setPositiveButton("升级",
				new ConfirmDismissListener(this));

		builder.setNegativeButton("暂不升级", new DismissListener(this));
		this.upgradeDialog = builder.create();
		this.upgradeDialog.show();
	}

	/**
	 * Gives a view the shared touch and focus listeners used for highlighting on all main buttons.
	 */
	public static final void setButtonFocusChanged(View view)
	{
		view.setOnTouchListener(MainAct.touchListener);

		view.setOnFocusChangeListener(MainAct.focusListener);
	}
}
