package com.pelsavex.ipBroad;

import static com.pelsavex.ipBroad.CamTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TermAlarmTest {

	static final String CAM1 = "1000100120000001", CAM3 = "1000100120000003", CAM8 = "1000100120000008";

	@Before
	public void setUp() {
		Host.reset();
	}

	static void dialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		Host.idle();
	}

	static void touch(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** The phone's Wi-Fi scan finds these networks (SSID and capabilities). */
	static void scan(String... ssidCaps) {
		java.util.List<ScanResult> list = new java.util.ArrayList<ScanResult>();
		for (int i = 0; i < ssidCaps.length; i += 2)
			list.add(ShadowScanResult.newInstance(ssidCaps[i], "00:11:22:33:44:0" + i, ssidCaps[i + 1], -50, 2412));
		shadowOf(wifi()).setScanResults(list);
	}

	static WifiManager wifi() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	/** Taps a network of SetApWifiAct's list and confirms its key. */
	static void setWifi(SetApWifiAct act, int row, String key) {
		ListView list = (ListView) act.findViewById(R.id.listViewWifi);
		list.performItemClick(null, row, row);
		act.passwordInput.setText(key);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	/** Long-presses terminal t of AP ap in the device list and picks the context menu item with the given text. */
	static void termMenu(DeviceManAct man, int ap, int t, String item) {
		ExpandableListView list = (ExpandableListView) man.findViewById(R.id.ElistDeviceList);
		list.getOnItemLongClickListener().onItemLongClick(list,
				list.getExpandableListAdapter().getChildView(ap, t, false, null, list), 0, 0);
		list.showContextMenu();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		int i = 0;
		while (!((MenuItem) shadowOf(menu).getAdapter().getItem(i)).getTitle().toString().equals(item))
			i++;
		shadowOf(menu).clickOnItem(i);
		Host.idle();
	}

	/** Taps AP ap's row of the device list (t = -1) or its terminal t. */
	static void tap(DeviceManAct man, int ap, int t) {
		ExpandableListView list = (ExpandableListView) man.findViewById(R.id.ElistDeviceList);
		if (t >= 0)
			list.expandGroup(ap);
		int flat = list.getFlatListPosition(t < 0 ? ExpandableListView.getPackedPositionForGroup(ap)
				: ExpandableListView.getPackedPositionForChild(ap, t));
		list.performItemClick(null, flat, flat);
		Host.idle();
	}

	static TermStatusAct termStatus(DeviceManAct man, int ap, int t) throws Exception {
		tap(man, ap, t);
		return Host.next(man);
	}

	@Test
	public void lanSearchListsTheLanCamerasHidesAddedOnesAndAddsAHit() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = CamTest.deviceMan(main);
		click(man, R.id.ButtonSrchAdd);
		SrchDevAct srch = Host.next(man);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editDevPswd)).setText("123456");
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		ListView list = (ListView) srch.findViewById(R.id.listViewDev);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("控制器  (192.168.1.103)", list.getAdapter().getItem(1));
		assertEquals(main.JniEncryptPswd("123456"), main.getSharedPreferences("MainSet1000001", 0).getString("SrchDevPswd", ""));

		click(srch, R.id.CheckHideAdded);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals(CAM8, CamTest.dialogText(R.id.editDevSerial));
		assertEquals("192.168.1.108", CamTest.dialogText(R.id.editIpAddr));
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		AddDeviceAct add = Host.next(srch);
		assertEquals("摄像机", ((EditText) add.findViewById(R.id.AddDeviceName)).getText().toString());
		Host.type(add, R.id.AddDevicePswd, "123456");
		click(add, R.id.AddDeviceOk);
		assertEquals(CAM8, main.apList[7].names[1]);
		assertEquals(1, main.apList[7].count);
		// Back on the search, the added camera is hidden too.
		srch.onStart();
		Host.idle();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void wifiOverTheNetworkIsSetWithTheSearchPassword() throws Exception {
		MainAct main = Host.acntLogin();
		click(CamTest.deviceMan(main), R.id.ButtonSrchAdd);
		SrchDevAct srch = Host.next(DeviceManAct.instance);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editDevPswd)).setText("123456");
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		((ListView) srch.findViewById(R.id.listViewDev)).performItemClick(null, 2, 2);
		dialogButton(DialogInterface.BUTTON_NEUTRAL);
		scan("Home", "[WPA2-PSK-CCMP][ESS]", "Cafe", "[ESS]");
		SetApWifiAct set = Host.next(srch);
		assertEquals(2, ((ListView) set.findViewById(R.id.listViewWifi)).getAdapter().getCount());
		setWifi(set, 0, "home");
		assertEquals("设置主控设备 WIFI 网络失败，错误信息：参数不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(set.isFinishing());
		setWifi(set, 0, "home1234");
		assertTrue(set.isFinishing());
		assertArrayEquals(new String[] { "Home", "home1234", "3" }, StubTerms.wifi.get(CAM8));
	}

	@Test
	public void hotspotModeJoinsTheHotspotSetsTheWifiAndLeavesCleanly() throws Exception {
		MainAct main = Host.acntLogin();
		click(main, R.id.MainSysSet);
		SysSetAct sys = Host.next(main);
		scan("ACME_AP100", "[WPA2-PSK-CCMP][ESS]", "Home", "[WPA2-PSK-CCMP][ESS]", "Cafe", "[ESS]");
		sys.findViewById(R.id.buttonSetApWifi).performClick();
		ActivityController<SetApWifiAct> c = Robolectric.buildActivity(SetApWifiAct.class,
				shadowOf(sys).getNextStartedActivity()).setup();
		SetApWifiAct set = c.get();
		click(set, R.id.buttonReSrchWifi);
		click(set, R.id.buttonReSrchWifi);
		Intent scanned = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(scanned).size());
		assertEquals(Arrays.asList("Home", "Cafe"), Arrays.asList(
				((ListView) set.findViewById(R.id.listViewWifi)).getAdapter().getItem(0),
				((ListView) set.findViewById(R.id.listViewWifi)).getAdapter().getItem(1)));
		assertEquals("\"ACME_AP100\"", wifi().getConfiguredNetworks().get(0).SSID);

		setWifi(set, 1, "");
		assertEquals("正在重启主控设备并连接 WIFI 网络 。。。", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new String[] { "Cafe", "", "1" }, StubTerms.wifi.get(CAM8));
		c.pause().stop().destroy();
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(scanned).size());
		assertNull(StubTerms.wifiHost);

		// The camera has left its hotspot mode: the next screen finds no hotspot and can't connect.
		scan("Home", "[WPA2-PSK-CCMP][ESS]");
		sys.findViewById(R.id.buttonSetApWifi).performClick();
		set = Host.next(sys);
		Host.idle();
		assertEquals("连接主控设备 WIFI 热点失败，请确认主控设备热点模式是否正常开启！", ShadowToast.getTextOfLatestToast());
		setWifi(set, 0, "home1234");
		assertEquals("连接主控设备失败，请确认手机是否已连入主控热点，错误信息：连接超时", ShadowToast.getTextOfLatestToast());
		assertFalse(set.isFinishing());
	}

	@Test
	public void terminalListsComeWithTheirDescriptionsAndShowInDeviceMan() throws Exception {
		MainAct main = Host.acntLogin();
		assertEquals(2, main.apList[0].termIndex);
		assertEquals(0x0A000002, main.apList[0].terms[1].mTermId);
		assertEquals(0, main.apList[1].termIndex);
		DeviceManAct man = CamTest.deviceMan(main);
		ExpandableListView list = (ExpandableListView) man.findViewById(R.id.ElistDeviceList);
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(2));
		assertEquals("鸿佳科技 - 空调遥控器 - 0A000001", list.getExpandableListAdapter().getChild(0, 0));
		assertEquals("鸿佳科技 - 煤气烟感报警器 - 0C000001", list.getExpandableListAdapter().getChild(2, 0));
		assertEquals("F002-0001 - 0C000002", list.getExpandableListAdapter().getChild(2, 1));
	}

	@Test
	public void searchBindsATerminalAndUnbindRemovesOne() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = CamTest.deviceMan(main);
		ExpandableListView list = (ExpandableListView) man.findViewById(R.id.ElistDeviceList);
		click(man, R.id.ButtonSrchTerm);
		assertEquals("请选择主控设备", ShadowToast.getTextOfLatestToast());
		tap(man, 1, -1);
		click(man, R.id.ButtonSrchTerm);
		assertEquals("所选主控设备不支持受控终端", ShadowToast.getTextOfLatestToast());

		tap(man, 0, -1);
		click(man, R.id.ButtonSrchTerm);
		SrchTermAct srch = Host.next(man);
		Host.idle();
		ListView found = (ListView) srch.findViewById(R.id.listViewTerm);
		assertEquals("煤气烟感报警器 - 0A000003", found.getAdapter().getItem(0));
		click(srch, R.id.buttonSrchAgain);
		assertEquals(1, found.getAdapter().getCount());
		click(srch, R.id.buttonBindTerm);
		assertEquals("请选择要绑定的终端设备", ShadowToast.getTextOfLatestToast());
		found.performItemClick(null, 0, 0);
		click(srch, R.id.buttonBindTerm);
		assertEquals(3, main.apList[0].termIndex);
		assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(0x0A000003, main.apList[0].terms[2].mTermId);
		// The new terminal has no parameters to show yet.
		tap(man, 0, 2);
		assertEquals("获取终端参数失败，错误信息：连接超时", ShadowToast.getTextOfLatestToast());

		termMenu(man, 0, 0, "解除终端绑定");
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, main.apList[0].termIndex);
		assertEquals(0x0A000002, main.apList[0].terms[0].mTermId);
	}

	@Test
	public void termStatusShowsEditsAndSavesTheParameters() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = CamTest.deviceMan(main);
		TermStatusAct ts = termStatus(man, 0, 0);
		assertEquals("鸿佳科技 - 空调遥控器 - 0A000001", ts.getTitle().toString());
		UiItem[] items = main.apList[0].terms[0].mUiDescFile.items;
		assertEquals(8, ((LinearLayout) ts.findViewById(R.id.scrollView0)).getChildCount());
		assertEquals(1, items[0].spinner.getSelectedItemPosition());
		assertEquals("26", text(items[1].edit));
		assertEquals(1, items[2].switchView.getTag());
		assertEquals("23.5", text(items[4].edit));
		assertEquals("90", text(items[5].edit));
		assertEquals("3-5 12:07", text(items[6].edit));

		items[0].spinner.setSelection(3);
		touch(((LinearLayout) items[1].edit.getParent()).getChildAt(2), MotionEvent.ACTION_DOWN);
		touch(items[2].switchView, MotionEvent.ACTION_DOWN);
		items[5].edit.setText("9x");
		click(ts, R.id.buttonSave);
		assertEquals("数据输入有误，请检查！", ShadowToast.getTextOfLatestToast());
		assertEquals(26, StubTerms.terms.get(0).params[1]);
		items[5].edit.setText("120");
		click(ts, R.id.buttonSave);
		byte[] kept = StubTerms.terms.get(0).params;
		assertEquals(Arrays.asList(3, 27, 0, 120), Arrays.asList((int) kept[0], (int) kept[1], (int) kept[2], (int) kept[8]));

		// Read again, the screen shows what the terminal keeps.
		main.apList[0].terms[0].mParmas[1] = 0;
		click(ts, R.id.buttonGet);
		assertEquals("27", text(items[1].edit));
	}

	@Test
	public void irRemoteShowsTheButtonsAndSendsTheirCodes() throws Exception {
		MainAct main = Host.acntLogin();
		TermStatusAct ts = termStatus(CamTest.deviceMan(main), 0, 0);
		click(ts, R.id.buttonIrCtl);
		TermIrctlAct ir = Host.next(ts);
		AbsoluteLayout remote = (AbsoluteLayout) ir.findViewById(R.id.absoluteView);
		assertEquals(R.drawable.bg_rmt_01, shadowOf(remote.getBackground()).getCreatedFromResId());
		assertEquals(4, remote.getChildCount());
		UiButton[] buttons = ir.termInfo.mUiDescFile.buttons;
		assertTrue(buttons[0].imageView != null && buttons[2].imageView != null);
		assertNull(buttons[1].imageView);
		touch(buttons[3].layout, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.btn_03_d, shadowOf(buttons[3].layout.getBackground()).getCreatedFromResId());
		touch(buttons[3].layout, MotionEvent.ACTION_UP);
		touch(buttons[0].layout, MotionEvent.ACTION_DOWN);
		assertEquals(2, StubTerms.irSent.size());
		assertArrayEquals(new int[] { 0x0A000001, 4 }, StubTerms.irSent.get(0));
		assertArrayEquals(new int[] { 0x0A000001, 1 }, StubTerms.irSent.get(1));
	}

	/** From the Waiting button: arms (recording alarms if asked), then turns on camera 0's infrared and motion and
	 * controller terminal 0C000001 in the sources and saves; the cameras' alarms of the data arrive. */
	static void armWithSources(MainAct main, boolean record) throws Exception {
		click(main, R.id.StateWaiting);
		AlarmSetAct set = Host.next(main);
		if (record)
			click(set, R.id.checkAlmRecEnable);
		click(set, R.id.buttonOpenAlarm);
		click(set, R.id.buttonAlmSrc);
		AlmSrcAct src = Host.next(set);
		ListView list = (ListView) src.findViewById(R.id.listViewAlmSrc);
		int ir = src.srcNames.indexOf("人体红外检测");
		for (int row : new int[] { ir, ir + 1, src.srcNames.indexOf("鸿佳科技 - 煤气烟感报警器 - 0C000001") })
			list.getAdapter().getView(row, null, list).performClick();
		click(src, R.id.buttonSave);
		assertTrue(src.isFinishing());
	}

	static MainAct relogin(MainAct main) throws Exception {
		click(main, R.id.StateLogout);
		LoginLocalAct local = Host.next(main);
		click(local, R.id.buttonAcntLogin);
		LoginAcntAct login = Host.next(local);
		click(login, R.id.buttonLogin);
		MainAct again = Host.next(login);
		Host.idle();
		return again;
	}

	@Test
	public void armingSettingsAreSavedAndTheArmButtonArmsEveryCamera() throws Exception {
		MainAct main = Host.acntLogin();
		click(main, R.id.StateWaiting);
		AlarmSetAct set = Host.next(main);
		assertTrue(((CheckBox) set.findViewById(R.id.checkAlmVibEnable)).isChecked());
		click(set, R.id.checkAlmRecEnable);
		((Spinner) set.findViewById(R.id.spinAlmSndDur)).setSelection(3);
		Host.idle();
		android.content.SharedPreferences prefs = main.getSharedPreferences("MainSet1000001", 0);
		assertTrue(prefs.getBoolean("AlmRecEnable", false));
		assertEquals(180, prefs.getInt("AlmSndDur", 0));
		View arm = set.findViewById(R.id.buttonOpenAlarm);
		assertEquals("布防已关闭，按此键将开启布防", text(arm));
		click(set, R.id.buttonOpenAlarm);
		assertEquals("布防已开启，正在监听报警", text(arm));
		assertTrue(prefs.getBoolean("OpenAlarm", false));
		assertEquals(new java.util.TreeSet<String>(Arrays.asList(CAM1, "1000100120000002", CAM3, "1000100120000005",
				"1000100120000007")), new java.util.TreeSet<String>(StubTerms.armed.keySet()));
		click(set, R.id.buttonOpenAlarm);
		assertFalse(main.openAlarm);
		assertTrue(StubTerms.armed.isEmpty());
	}

	@Test
	public void alarmSourcesAreSentWithTheArmingAndReadBackAtTheNextLogin() throws Exception {
		MainAct main = Host.acntLogin();
		armWithSources(main, false);
		assertEquals(Integer.valueOf(3), StubTerms.armed.get(CAM1));
		assertEquals(Integer.valueOf(0), StubTerms.armed.get(CAM3));
		assertEquals(Arrays.asList(0x0C000001), new java.util.ArrayList<Integer>(StubTerms.termAlarmOn));
		main = relogin(main);
		assertTrue(main.apList[0].running && main.apList[0].ready && !main.apList[0].connected);
		assertTrue(main.apList[2].selected[0]);
		assertFalse(main.apList[2].selected[1]);
	}

	@Test
	public void anAlarmIsLoggedSavedSoundedVibratedRecordedAndStoppedByTheTick() throws Exception {
		MainAct main = Host.acntLogin();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Settings.System.DEFAULT_ALARM_ALERT_URI),
				new ShadowMediaPlayer.MediaInfo(600000, 0));
		armWithSources(main, true);
		assertEquals(2, main.almInfoSize);
		assertArrayEquals(new int[] { 2024 << 16 | 5 << 8 | 1, 8 << 16 | 30 << 8 | 15, 2, 0 }, main.almInfoTable[0]);
		assertEquals(CAM3, main.almApSerials[1]);
		assertEquals(1024, main.getSharedPreferences("AlmInfo_1000001", 0).getInt("info_1_2", 0));
		assertTrue(main.alarmPlayer.isPlaying());
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertTrue(main.recording);
		assertEquals(main.apList[0].index, main.recordHandle);
		assertEquals(1, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertFalse(main.alarmSoundPlaying || shadowOf(vibrator).isVibrating() || main.recording);
	}

	@Test
	public void alarmsWhileDisarmedOrFromSourcesOffAreDroppedAndTheRingKeepsTheLast100() throws Exception {
		MainAct main = Host.acntLogin();
		int cam1 = main.apList[0].index;
		StubTerms.alarm(cam1, 2, 0, 0);
		Host.idle();
		assertEquals(0, main.almInfoSize);
		armWithSources(main, false);
		StubTerms.alarm(cam1, 4, 0, 0);
		StubTerms.alarm(main.apList[2].index, 1024, 0, 0x0C000002);
		Host.idle();
		assertEquals(2, main.almInfoSize);

		for (int i = 0; i < 100; i++)
			StubTerms.alarm(cam1, 1, i, 0);
		Host.idle();
		main = relogin(main);
		assertEquals(100, main.almInfoSize);
		assertEquals(2, main.almInfoPos);
		assertEquals(99, main.almInfoTable[1][3]);
		assertEquals(CAM1, main.almApSerials[1]);
	}

	@Test
	public void alarmLogListsClearsShowsNewAlarmsAndPlaysAnAlarmsClip() throws Exception {
		MainAct main = Host.acntLogin();
		armWithSources(main, false);
		click(main, R.id.StateMap);
		AlarmInfoAct log = Host.next(main);
		ListView list = (ListView) log.findViewById(R.id.listViewAlmInfo);
		TextView count = (TextView) log.findViewById(R.id.textViewAlmCnt);
		assertEquals("报警信息数量：2", text(count));
		assertEquals("2024-05-01    09:00:00\n控制器 - 烟雾报警", text(list.getAdapter().getView(0, null, list)));
		StubTerms.alarm(main.apList[0].index, 1, 0, 0);
		Host.idle();
		assertEquals("报警信息数量：3", text(count));

		list.performItemClick(null, 2, 2);
		assertEquals(NetPlayAct.class.getName(), shadowOf(log).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Arrays.asList(main.apList[0].index, 2024 << 16 | 5 << 8 | 1, 8 << 16 | 30 << 8 | 15),
				Arrays.asList(main.playHandle, main.playDate, main.playTime));
		assertTrue(main.alarmPlayback);

		click(log, R.id.buttonClear);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("报警信息数量：0", text(count));
		assertEquals(0, main.getSharedPreferences("AlmInfo_1000001", 0).getInt("AlmInfoSize", -1));
	}
}
