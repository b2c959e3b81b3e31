/*
 * Drives the camera, terminal and alarm screens end to end through Host's helpers. StubTerms
 * answers for the devices, and its fields (wifi, wifiHost, armed, irSent, termAlarmOn, terms) keep
 * what the native calls sent. Each assertion can therefore check the effect on the device side as
 * well as in the views and shared preferences. lanSearch, setWifi and armWithSources chain steps
 * that several tests share. Tests that call Host.relogin check what a new MainAct reads back at
 * login.
 */
package com.pelsavex.ipBroad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TermAlarmTest {

	/**
	 * CAM8 is the search hit that is not yet in the account. CAM1 and CAM3 are account cameras
	 * whose alarm and arming state the tests read by serial.
	 */
	static final String CAM1 = "1000100120000001", CAM3 = "1000100120000003", CAM8 = "1000100120000008";

	@Before
	public void setUp() {
		Host.reset();
	}

	/** The LAN search from DeviceManAct with the password 123456. */
	static SrchDevAct lanSearch(MainAct main) throws Exception {
		// The calls are nested: the inner Host.open gives DeviceManAct, and that screen's
		// ButtonSrchAdd opens the search.
		SrchDevAct srch = Host.open(Host.open(main, R.id.StateSetting), R.id.ButtonSrchAdd);
		Host.fill(R.id.editDevPswd, "123456");
		Host.press(DialogInterface.BUTTON_POSITIVE);
		return srch;
	}

	/** Taps a network of SetApWifiAct's list and confirms its key. */
	static void setWifi(SetApWifiAct act, int row, String key) {
		((ListView) act.findViewById(R.id.listViewWifi)).performItemClick(null, row, row);
		// The row serves as both position and id for the click. The key is written straight into
		// passwordInput before the positive button confirms it.
		act.passwordInput.setText(key);
		Host.press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void lanSearchListsTheLanCamerasHidesAddedOnesAndAddsAHit() throws Exception {
		MainAct main = Host.acntLogin();
		SrchDevAct srch = lanSearch(main);
		ListView list = (ListView) srch.findViewById(R.id.listViewDev);
		// Three LAN devices answer the search. A row shows the name and then the IP in brackets.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("控制器  (192.168.1.103)", list.getAdapter().getItem(1));
		assertEquals(main.JniEncryptPswd("123456"), main.getSharedPreferences("MainSet1000001", 0).getString("SrchDevPswd", ""));

		// Hiding the devices already added leaves only CAM8. Its dialog comes pre-filled with the
		// serial and IP of the hit.
		Host.click(srch, R.id.CheckHideAdded);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals(CAM8, Host.dialogText(R.id.editDevSerial));
		assertEquals("192.168.1.108", Host.dialogText(R.id.editIpAddr));
		Host.press(DialogInterface.BUTTON_POSITIVE);
		// Confirming the dialog starts AddDeviceAct, which takes the device name from the hit.
		AddDeviceAct add = Host.next(srch);
		assertEquals("摄像机", Host.text(add, R.id.AddDeviceName));
		Host.type(add, R.id.AddDevicePswd, "123456");
		Host.click(add, R.id.AddDeviceOk);
		// The new camera takes slot 7 of apList and counts as online at once.
		assertEquals(CAM8, main.apList[7].names[1]);
		assertEquals(1, main.apList[7].onlineState);
		// Back on the search, the added camera is hidden too.
		srch.onStart();
		Host.idle();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void wifiOverTheNetworkIsSetWithTheSearchPassword() throws Exception {
		SrchDevAct srch = lanSearch(Host.acntLogin());
		((ListView) srch.findViewById(R.id.listViewDev)).performItemClick(null, 2, 2);
		// Host.scan takes pairs of network name and capability string: here one WPA2 network and
		// one open network.
		Host.scan("Home", "[WPA2-PSK-CCMP][ESS]", "Cafe", "[ESS]");
		Host.press(DialogInterface.BUTTON_NEUTRAL);
		SetApWifiAct set = Host.next(srch);
		assertEquals(2, ((ListView) set.findViewById(R.id.listViewWifi)).getAdapter().getCount());
		// The short key "home" is refused, with the parameter error in the toast, and the screen
		// stays open. The key "home1234" succeeds and closes it.
		setWifi(set, 0, "home");
		assertEquals("设置主控设备 WIFI 网络失败，错误信息：参数不正确", Host.toast());
		assertFalse(set.isFinishing());
		setWifi(set, 0, "home1234");
		assertTrue(set.isFinishing());
		// The stored entry is SSID, key and "3" for the WPA2 network. The open network in the next
		// test stores "1".
		assertArrayEquals(new String[] { "Home", "home1234", "3" }, StubTerms.wifi.get(CAM8));
	}

	@Test
	public void hotspotModeJoinsTheHotspotSetsTheWifiAndLeavesCleanly() throws Exception {
		SysSetAct sys = Host.open(Host.acntLogin(), R.id.MainSysSet);
		// ACME_AP100 stands for the camera's hotspot here. The screen joins it and leaves it out
		// of its list, so only Home and Cafe are offered.
		Host.scan("ACME_AP100", "[WPA2-PSK-CCMP][ESS]", "Home", "[WPA2-PSK-CCMP][ESS]", "Cafe", "[ESS]");
		sys.findViewById(R.id.buttonSetApWifi).performClick();
		// Built with an ActivityController instead of Host.open, so the test can drive pause, stop
		// and destroy itself later.
		ActivityController<SetApWifiAct> c = Robolectric.buildActivity(SetApWifiAct.class,
				shadowOf(sys).getNextStartedActivity()).setup();
		SetApWifiAct set = c.get();
		// Two rescans must still leave exactly one receiver for scan results: a repeated search
		// must not register a second one.
		Host.click(set, R.id.buttonReSrchWifi);
		Host.click(set, R.id.buttonReSrchWifi);
		Intent scanned = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(scanned).size());
		assertEquals(Arrays.asList("Home", "Cafe"), Host.rows((ListView) set.findViewById(R.id.listViewWifi)));
		// WifiConfiguration keeps an SSID in quotes, so the expected name carries them.
		assertEquals("\"ACME_AP100\"", set.wifiManager.getConfiguredNetworks().get(0).SSID);

		// An empty key on the open network Cafe is accepted, and its entry stores encryption 1.
		setWifi(set, 1, "");
		assertEquals("正在重启主控设备并连接 WIFI 网络 。。。", Host.toast());
		assertArrayEquals(new String[] { "Cafe", "", "1" }, StubTerms.wifi.get(CAM8));
		// Tearing the screen down must unregister the scan receiver and leave the hotspot, which
		// shows as a null wifiHost in StubTerms.
		c.pause().stop().destroy();
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(scanned).size());
		assertNull(StubTerms.wifiHost);

		// The camera has left its hotspot mode: the next screen finds no hotspot and can't connect.
		Host.scan("Home", "[WPA2-PSK-CCMP][ESS]");
		set = Host.open(sys, R.id.buttonSetApWifi);
		assertEquals("连接主控设备 WIFI 热点失败，请确认主控设备热点模式是否正常开启！", Host.toast());
		// Setting the Wi-Fi then times out, and the screen stays open for another try.
		setWifi(set, 0, "home1234");
		assertEquals("连接主控设备失败，请确认手机是否已连入主控热点，错误信息：连接超时", Host.toast());
		assertFalse(set.isFinishing());
	}

	@Test
	public void terminalListsComeWithTheirDescriptionsAndShowInDeviceMan() throws Exception {
		MainAct main = Host.acntLogin();
		// Camera slot 0 reports two bound terminals, with ids ending 01 and 02. Slot 1 has none.
		assertEquals(2, main.apList[0].termCount);
		assertEquals(0x0A000002, main.apList[0].terms[1].mTermId);
		assertEquals(0, main.apList[1].termCount);
		// In the expandable list each group is a device and each child a terminal. A child shows
		// its description's names and the id in eight hex digits. A terminal with no description
		// shows its code pair instead, as child 1 of group 2 does.
		ExpandableListAdapter list = ((DeviceManAct) Host.open(main, R.id.StateSetting)).deviceList.getExpandableListAdapter();
		assertEquals(2, list.getChildrenCount(2));
		assertEquals("鸿佳科技 - 空调遥控器 - 0A000001", list.getChild(0, 0));
		assertEquals("鸿佳科技 - 煤气烟感报警器 - 0C000001", list.getChild(2, 0));
		assertEquals("F002-0001 - 0C000002", list.getChild(2, 1));
	}

	@Test
	public void searchBindsATerminalAndUnbindRemovesOne() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = Host.open(main, R.id.StateSetting);
		// With no device chosen the button only shows a toast. Host.tap with child -1 is used here
		// for the device row, and slot 1 turns out to have no terminal support.
		Host.click(man, R.id.ButtonSrchTerm);
		assertEquals("请选择主控设备", Host.toast());
		Host.tap(man.deviceList, 1, -1);
		Host.click(man, R.id.ButtonSrchTerm);
		assertEquals("所选主控设备不支持受控终端", Host.toast());

		Host.tap(man.deviceList, 0, -1);
		SrchTermAct srch = Host.open(man, R.id.ButtonSrchTerm);
		ListView found = (ListView) srch.findViewById(R.id.listViewTerm);
		assertEquals("煤气烟感报警器 - 0A000003", found.getAdapter().getItem(0));
		// A second search keeps a single hit rather than adding a duplicate.
		Host.click(srch, R.id.buttonSrchAgain);
		assertEquals(1, found.getAdapter().getCount());
		// Binding needs a chosen row. Once one is chosen, the terminal becomes the third in slot
		// 0, and the list's child count follows.
		Host.click(srch, R.id.buttonBindTerm);
		assertEquals("请选择要绑定的终端设备", Host.toast());
		found.performItemClick(null, 0, 0);
		Host.click(srch, R.id.buttonBindTerm);
		assertEquals(3, main.apList[0].termCount);
		assertEquals(3, man.deviceList.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(0x0A000003, main.apList[0].terms[2].mTermId);
		// The new terminal has no parameters to show yet.
		Host.tap(man.deviceList, 0, 2);
		assertEquals("获取终端参数失败，错误信息：连接超时", Host.toast());

		// Unbinding child 0 from the long-press menu shifts the rest down, so the former terms[1]
		// becomes terms[0].
		Host.devMenu(man, 0, 0, "解除终端绑定");
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, main.apList[0].termCount);
		assertEquals(0x0A000002, main.apList[0].terms[0].mTermId);
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void termStatusShowsEditsAndSavesTheParameters() throws Exception {
		// The stub terminal is changed before login, so the app reads the new status when it loads
		// the terminals.
		StubTerms.terms.get(4).status = 2;
		MainAct main = Host.acntLogin();
		DeviceManAct man = Host.open(main, R.id.StateSetting);
		Host.tap(man.deviceList, 0, 0);
		TermStatusAct ts = Host.next(man);
		assertEquals("鸿佳科技 - 空调遥控器 - 0A000001", ts.getTitle().toString());
		// The test reaches the screen's widgets through the description's items, which hold the
		// views the screen built.
		UiItem[] items = main.apList[0].terms[0].mUiDescFile.items;
		assertEquals(8, ((LinearLayout) ts.findViewById(R.id.scrollView0)).getChildCount());
		assertEquals(1, items[0].spinner.getSelectedItemPosition());
		assertEquals("26", Host.text(items[1].edit));
		assertEquals(1, items[2].switchView.getTag());
		assertEquals("23.5", Host.text(items[4].edit));
		assertEquals("90", Host.text(items[5].edit));
		assertEquals("3-5 12:07", Host.text(items[6].edit));

		// The edits are: spinner to position 3, a touch on the third child of item 1's row
		// (raising 26 to 27), a touch on the switch, and an invalid number in item 5.
		items[0].spinner.setSelection(3);
		Host.touch(((LinearLayout) items[1].edit.getParent()).getChildAt(2), MotionEvent.ACTION_DOWN, 0, 0);
		Host.touch(items[2].switchView, MotionEvent.ACTION_DOWN, 0, 0);
		items[5].edit.setText("9x");
		// A save with "9x" is refused before anything is sent: the stub's byte 1 stays 26.
		Host.click(ts, R.id.buttonSave);
		assertEquals("数据输入有误，请检查！", Host.toast());
		assertEquals(26, StubTerms.terms.get(0).params[1]);
		items[5].edit.setText("120");
		// With 120 the save goes through. Bytes 0, 1, 2 and 8 now hold the spinner position 3,
		// then 27, the switch's 0 and 120, so item 5 maps to byte 8.
		Host.click(ts, R.id.buttonSave);
		byte[] kept = StubTerms.terms.get(0).params;
		assertEquals(Arrays.asList(3, 27, 0, 120), Arrays.asList((int) kept[0], (int) kept[1], (int) kept[2], (int) kept[8]));

		// Read again, the screen shows what the terminal keeps.
		main.apList[0].terms[0].mParmas[1] = 0;
		// The local copy was zeroed first, so a 27 here must come back from the stub.
		Host.click(ts, R.id.buttonGet);
		assertEquals("27", Host.text(items[1].edit));

		// A terminal whose type has no UI description: its codes in the title and no rows.
		Host.leave(ts);
		// Group 2, child 1 is the terminal whose type has no description.
		Host.tap(man.deviceList, 2, 1);
		ts = Host.next(man);
		assertEquals("F002-0001 - 0C000002", ts.getTitle().toString());
		assertEquals(0, ((LinearLayout) ts.findViewById(R.id.scrollView0)).getChildCount());
	}

	@Test
	public void irRemoteShowsTheButtonsAndSendsTheirCodes() throws Exception {
		DeviceManAct man = Host.open(Host.acntLogin(), R.id.StateSetting);
		Host.tap(man.deviceList, 0, 0);
		// The IR remote opens from the status screen of terminal 0x0A000001.
		TermIrctlAct ir = Host.open(Host.next(man), R.id.buttonIrCtl);
		AbsoluteLayout remote = (AbsoluteLayout) ir.findViewById(R.id.absoluteView);
		// The background and the four buttons come from the description. Buttons 0 and 2 have
		// images and button 1 has none.
		assertEquals(R.drawable.bg_rmt_01, shadowOf(remote.getBackground()).getCreatedFromResId());
		assertEquals(4, remote.getChildCount());
		UiButton[] buttons = ir.termInfo.mUiDescFile.buttons;
		assertTrue(buttons[0].imageView != null && buttons[2].imageView != null);
		assertNull(buttons[1].imageView);
		// Pressing button 3 swaps in its pressed drawable. The sequence press 3, release 3, press
		// 0 must send exactly two codes in order: 4 for button 3, then 1 for button 0.
		Host.touch(buttons[3].layout, MotionEvent.ACTION_DOWN, 0, 0);
		assertEquals(R.drawable.btn_03_d, shadowOf(buttons[3].layout.getBackground()).getCreatedFromResId());
		Host.touch(buttons[3].layout, MotionEvent.ACTION_UP, 0, 0);
		Host.touch(buttons[0].layout, MotionEvent.ACTION_DOWN, 0, 0);
		assertEquals(2, StubTerms.irSent.size());
		assertArrayEquals(new int[] { 0x0A000001, 4 }, StubTerms.irSent.get(0));
		assertArrayEquals(new int[] { 0x0A000001, 1 }, StubTerms.irSent.get(1));
	}

	/** From the Waiting button: arms (recording alarms if asked), then turns on camera 0's infrared and motion and
	 * controller terminal 0C000001 in the sources and saves; the cameras' alarms of the data arrive. */
	static void armWithSources(MainAct main, boolean record) throws Exception {
		AlarmSetAct set = Host.open(main, R.id.StateWaiting);
		if (record)
			Host.click(set, R.id.checkAlmRecEnable);
		Host.click(set, R.id.buttonOpenAlarm);
		AlmSrcAct src = Host.open(set, R.id.buttonAlmSrc);
		ListView list = (ListView) src.findViewById(R.id.listViewAlmSrc);
		// The alarm input must appear exactly once in the source list, so a duplicate row fails
		// here.
		assertEquals(1, Collections.frequency(src.srcNames, "报警输入(2)"));
		int ir = src.srcNames.indexOf("人体红外检测");
		// The row right after infrared is taken as motion detection, so this relies on the list's
		// order. Each row click toggles one source.
		for (int row : new int[] { ir, ir + 1, src.srcNames.indexOf("鸿佳科技 - 煤气烟感报警器 - 0C000001") })
			Host.row(list, row).performClick();
		Host.click(src, R.id.buttonSave);
		assertTrue(src.isFinishing());
	}

	@Test
	public void armingSettingsAreSavedAndTheArmButtonArmsEveryCamera() throws Exception {
		MainAct main = Host.acntLogin();
		AlarmSetAct set = Host.open(main, R.id.StateWaiting);
		// Vibration is on before anything is changed.
		assertTrue(((CheckBox) set.findViewById(R.id.checkAlmVibEnable)).isChecked());
		Host.click(set, R.id.checkAlmRecEnable);
		((Spinner) set.findViewById(R.id.spinAlmSndDur)).setSelection(3);
		Host.idle();
		SharedPreferences prefs = main.getSharedPreferences("MainSet1000001", 0);
		assertTrue(prefs.getBoolean("AlmRecEnable", false));
		assertEquals(180, prefs.getInt("AlmSndDur", 0));
		View arm = set.findViewById(R.id.buttonOpenAlarm);
		assertEquals("布防已关闭，按此键将开启布防", Host.text(arm));
		Host.click(set, R.id.buttonOpenAlarm);
		assertEquals("布防已开启，正在监听报警", Host.text(arm));
		assertTrue(prefs.getBoolean("OpenAlarm", false));
		// Arming must reach exactly these five account cameras, keyed by serial.
		assertEquals(new TreeSet<String>(Arrays.asList(CAM1, "1000100120000002", CAM3, "1000100120000005", "1000100120000007")),
				new TreeSet<String>(StubTerms.armed.keySet()));
		// A second press disarms: openAlarm turns false and the stub's armed map is emptied.
		Host.click(set, R.id.buttonOpenAlarm);
		assertFalse(main.openAlarm);
		assertTrue(StubTerms.armed.isEmpty());
	}

	@Test
	public void alarmSourcesAreSentWithTheArmingAndReadBackAtTheNextLogin() throws Exception {
		MainAct main = Host.acntLogin();
		armWithSources(main, false);
		// CAM1, with infrared and motion on, is armed with mask 3. CAM3 has no source but is still
		// armed, with mask 0.
		assertEquals(Integer.valueOf(3), StubTerms.armed.get(CAM1));
		assertEquals(Integer.valueOf(0), StubTerms.armed.get(CAM3));
		assertEquals(Arrays.asList(0x0C000001), Arrays.asList(StubTerms.termAlarmOn.toArray()));
		// After the new login, camera 0 has infrared and motion on but not cut. Slot 2's first
		// terminal is on and its second is off.
		main = Host.relogin(main);
		assertTrue(main.apList[0].almIr && main.apList[0].almMd && !main.apList[0].almCut);
		assertTrue(main.apList[2].termAlarm[0]);
		assertFalse(main.apList[2].termAlarm[1]);
	}

	@Test
	public void anAlarmIsLoggedSavedSoundedVibratedRecordedAndStoppedByTheTick() throws Exception {
		MainAct main = Host.acntLogin();
		// A 600-second alarm tone is registered with Robolectric's media player, so the sound is
		// still playing when the later check runs.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Settings.System.DEFAULT_ALARM_ALERT_URI),
				new ShadowMediaPlayer.MediaInfo(600000, 0));
		armWithSources(main, true);
		assertEquals(2, main.almInfoSize);
		// Date and time are packed one field per byte under the year: 2024<<16|5<<8|1 is 2024-5-1,
		// and 8<<16|30<<8|15 is 08:30:15.
		assertArrayEquals(new int[] { 2024 << 16 | 5 << 8 | 1, 8 << 16 | 30 << 8 | 15, 2, 0 }, main.almInfoTable[0]);
		assertEquals(CAM3, main.almApSerials[1]);
		// The log is also saved: the second entry's 1024 is stored under info_1_2 in
		// AlmInfo_1000001.
		assertEquals(1024, main.getSharedPreferences("AlmInfo_1000001", 0).getInt("info_1_2", 0));
		assertTrue(main.alarmPlayer.isPlaying());
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertTrue(main.recording);
		// Recording was asked for, so it runs on camera 0's handle.
		assertEquals(main.apList[0].handle, main.recordHandle);
		assertEquals(1, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		// After 61 virtual seconds the tick must have stopped the sound, the vibration and the
		// recording.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertFalse(main.alarmSoundPlaying || shadowOf(vibrator).isVibrating() || main.recording);
	}

	@Test
	public void alarmsWhileDisarmedOrFromSourcesOffAreDroppedAndTheRingKeepsTheLast100() throws Exception {
		MainAct main = Host.acntLogin();
		int cam1 = main.apList[0].handle;
		// This alarm arrives before arming and must leave the log empty.
		StubTerms.alarm(cam1, 2, 0, 0);
		Host.idle();
		assertEquals(0, main.almInfoSize);
		armWithSources(main, false);
		// Both alarms come from sources that are off, so the log keeps only the two that arrived
		// with the arming.
		StubTerms.alarm(cam1, 4, 0, 0);
		StubTerms.alarm(main.apList[2].handle, 1024, 0, 0x0C000002);
		Host.idle();
		assertEquals(2, main.almInfoSize);

		// 100 more alarms overflow the ring of 100. Size stays 100, and the write position wraps
		// from 2 to (2 + 100) % 100 = 2. The last alarm (value 99) lands at (2 + 99) % 100 = 1.
		for (int i = 0; i < 100; i++)
			StubTerms.alarm(cam1, 1, i, 0);
		Host.idle();
		// A new login has to read the ring, its position and the serials back from saved state.
		main = Host.relogin(main);
		assertEquals(100, main.almInfoSize);
		assertEquals(2, main.almInfoPos);
		assertEquals(99, main.almInfoTable[1][3]);
		assertEquals(CAM1, main.almApSerials[1]);
	}

	@Test
	public void alarmLogListsShowsNewAlarmsAndClears() throws Exception {
		MainAct main = Host.acntLogin();
		armWithSources(main, false);
		AlarmInfoAct log = Host.open(main, R.id.StateMap);
		ListView list = (ListView) log.findViewById(R.id.listViewAlmInfo);
		TextView count = (TextView) log.findViewById(R.id.textViewAlmCnt);
		assertEquals("报警信息数量：2", Host.text(count));
		// Row 0 shows date and time, then the device name and the alarm text.
		assertEquals("2024-05-01    09:00:00\n控制器 - 烟雾报警", Host.text(Host.row(list, 0)));
		StubTerms.alarm(main.apList[0].handle, 1, 0, 0);
		Host.idle();
		// An alarm that arrives while the log is open updates the count.
		assertEquals("报警信息数量：3", Host.text(count));

		Host.click(log, R.id.buttonClear);
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("报警信息数量：0", Host.text(count));
		// After the confirmed clear, the saved size is 0. The default of -1 shows that the size
		// was really written.
		assertEquals(0, main.getSharedPreferences("AlmInfo_1000001", 0).getInt("AlmInfoSize", -1));
	}
}
