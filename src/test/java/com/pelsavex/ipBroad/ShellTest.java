/*
 * Tests MainAct and the screens around it: splash and saved logins, server loss and heartbeat
 * reconnects, device updates, version offers with an APK download, exit, hidden settings,
 * background notices and the phone identity sent at login. Each test starts from Host.reset(). The
 * download tests serve the package from a local HttpServer that sends the first half and then
 * blocks on the rest latch. That lets a test see the 50% progress step and cancel in the middle.
 * tearDown opens the latch before stopping the server, so a handler still waiting is not left
 * blocked.
 */
package com.pelsavex.ipBroad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	/**
	 * Set only by the download tests and stopped in tearDown.
	 */
	HttpServer server;
	/**
	 * Holds back the second half of the served package until counted down.
	 */
	final CountDownLatch rest = new CountDownLatch(1);

	@Before
	public void setUp() {
		Host.reset();
	}

	@After
	public void tearDown() {
		rest.countDown();
		if (server != null)
			server.stop(0);
	}

	@Test
	public void cloudLoginIsSavedAndOpenedAtTheNextStart() throws Exception {
		LoginLocalAct local = Host.splashToLogin();
		LoginCloudAct cloud = Host.open(local, R.id.buttonCloudLogin);
		assertTrue(local.isFinishing());
		Host.type(cloud, R.id.editCloudAcnt, "demo");
		Host.type(cloud, R.id.editCloudPswd, "000000");
		Host.click(cloud, R.id.buttonLogin);
		// The password "000000" fails, and the dialog shows the text ErrorMessages gives for -216.
		assertEquals(ErrorMessages.describeError(-216), shadowOf(Host.press(DialogInterface.BUTTON_POSITIVE)).getMessage());
		Host.type(cloud, R.id.editCloudPswd, "654321");
		MainAct main = Host.open(cloud, R.id.buttonLogin);
		assertEquals(6, MainAct.devCount);
		assertEquals("操场", MainAct.devices[4].Label);
		assertTrue(main.getSharedPreferences("LoginSet", 0).getBoolean("IsCloudLogin", false));
		// Clearing the flag makes the next SplashAct act as a new start, which now opens the saved
		// cloud login.
		SplashAct.launched = false;
		assertEquals(LoginCloudAct.class, Host.splashToLogin().getClass());
	}

	@Test
	public void relaunchReturnsToMainMenuUntilLogout() throws Exception {
		MainAct main = Host.login();
		// While logged in, a new SplashAct goes straight to MainAct.
		assertEquals(MainAct.class, Host.started(Robolectric.buildActivity(SplashAct.class).setup().get()));
		main.findViewById(R.id.StateLogout).performClick();
		assertTrue(main.isFinishing());
		assertEquals(LoginLocalAct.class, Host.started(main));
		Activity splash = Robolectric.buildActivity(SplashAct.class).setup().get();
		assertTrue(splash.isFinishing());
		assertEquals(LoginLocalAct.class, Host.started(splash));
	}

	@Test
	public void serverLossTakesDevicesOfflineAndHeartTicksReconnect() throws Exception {
		MainAct main = Host.login();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		// The heartbeat alarm repeats every 30000 ms.
		assertEquals(30000, alarms.peekNextScheduledAlarm().interval);
		StubServer.setDown(true);
		Host.idle();
		for (int i = 0; i < MainAct.devCount; i++)
			assertEquals(0, MainAct.devices[i].eDevState);
		assertEquals("服务器连接已断开 ！！！", Host.toast());
		for (int i = 1; i <= 3; i++) {
			alarms.fireAlarm(alarms.peekNextScheduledAlarm());
			Host.idle();
			// Only the third failed heartbeat shows the failure toast, with the text for -1101.
			assertEquals(i == 3, Host.toast().equals("服务器连接失败，错误信息：" + ErrorMessages.describeError(-1101)));
		}
		StubServer.setDown(false);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Host.idle();
		assertEquals("服务器连接成功", Host.toast());
		// One successful tick brings device 0 back online with state 1, after all devices were set
		// to state 0 on the loss.
		assertEquals(1, MainAct.devices[0].eDevState);
	}

	@Test
	public void deviceChangeReachesTheOpenDeviceAlsoDuringGroupAod() throws Exception {
		MainAct main = Host.login();
		RealAodAct aod = Host.open(main, R.id.MainRealAod);
		// Group AOD is started on every device before the device screen is opened, so the update
		// must arrive while it runs.
		Host.click(aod, R.id.checkSelAll);
		Host.click(aod, R.id.buttonOK);
		DevStateAct state = Host.open(main, R.id.MainDevState);
		Host.tap(state.deviceList, 0, 1);
		Host.next(state);
		DevInfo two = StubServer.find(2);
		// Only the amplifier level of device 2 changes. The test checks that DevItemAct's copy
		// picks it up.
		two.eAmpLevel = 4;
		StubServer.changed(two);
		Host.idle();
		assertEquals(4, DevItemAct.devInfo.eAmpLevel);
	}

	@Test
	public void serverVersionIsOfferedOnceConnected() throws Exception {
		StubServer.version = new String[] { "version", "2.10.0", "定时广播", "http://127.0.0.1/ipBroad.apk" };
		MainAct main = Host.login();
		// Version "2.10.0" is offered as "V2.10", followed by its note on a new line.
		assertEquals("V2.10 :\n定时广播", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The update button turns red once a newer version is known.
		assertEquals(0xFFFF0000, ((Button) main.findViewById(R.id.MainSoftUpdate)).getCurrentTextColor());
		SoftUpdateAct list = Host.open(main, R.id.MainSoftUpdate);
		assertEquals("V2.10 :\n定时广播", Host.text(Host.row((ListView) list.findViewById(R.id.listViewVerInfo), 0)));
	}

	/** The stand-in offers a newer version whose package this machine serves: the first half at once, the rest when
	 * rest opens. */
	void serve(final byte[] apk) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ipBroad.apk", ex -> {
			ex.sendResponseHeaders(200, apk.length);
			OutputStream out = ex.getResponseBody();
			// The Content-Length header gives the full size, but only half is sent first. With
			// 4096 bytes, 2048 arrive before the wait, which is the 50% that upgradeToHalf waits
			// for.
			out.write(apk, 0, apk.length / 2);
			out.flush();
			try {
				rest.await();
			} catch (InterruptedException e) {
				// The interrupt flag is set again so the server thread sees it. The second half is
				// still written.
				Thread.currentThread().interrupt();
			}
			out.write(apk, apk.length / 2, apk.length - apk.length / 2);
			out.close();
		});
		server.start();
		StubServer.release("2.4.0", "新增分区广播", "http://127.0.0.1:" + server.getAddress().getPort() + "/ipBroad.apk");
		Host.idle();
	}

	/** Presses 升级 on the offer and waits until the progress dialog shows half of the package. */
	static AlertDialog upgradeToHalf() throws Exception {
		Host.press(DialogInterface.BUTTON_POSITIVE);
		// The progress text is read from MainAct.instance, because the offer may come from
		// SoftUpdateAct and not from main.
		Host.until(() -> "50%".equals(MainAct.instance.percentText.getText().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void finishDownload(MainAct main) throws Exception {
		// Sending the rest lets the download finish or notice its cancel. The thread is then
		// joined, with a limit of 5 s.
		rest.countDown();
		main.downloadThread.join(5000);
		Host.idle();
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		MainAct main = Host.login();
		SoftUpdateAct list = Host.open(main, R.id.MainSoftUpdate);
		ListView rows = (ListView) list.findViewById(R.id.listViewVerInfo);
		// Before any release, the first row of the version list says the app is up to date.
		assertEquals(main.getString(R.string.IsLatestVer), Host.text(Host.row(rows, 0)));
		byte[] apk = new byte[4096];
		new Random(1).nextBytes(apk);
		serve(apk);
		// Pressing the negative button puts the offer off, and the button stays red.
		assertEquals("V2.4 :\n新增分区广播", shadowOf(Host.press(DialogInterface.BUTTON_NEGATIVE)).getMessage());
		assertEquals(0xFFFF0000, ((Button) main.findViewById(R.id.MainSoftUpdate)).getCurrentTextColor());
		list = Host.open(main, R.id.MainSoftUpdate);
		rows = (ListView) list.findViewById(R.id.listViewVerInfo);
		TextView row = (TextView) Host.row(rows, 0);
		assertEquals("V2.4 :\n新增分区广播", row.getText().toString());
		assertEquals(0xFFFF0000, row.getCurrentTextColor());
		// Tapping the offered version closes the list and shows the offer again, where
		// upgradeToHalf presses upgrade.
		shadowOf(rows).performItemClick(0);
		assertTrue(list.isFinishing());
		AlertDialog progress = upgradeToHalf();
		finishDownload(main);
		assertFalse(progress.isShowing());
		// After the download, an install intent for the package-archive type is started, pointing
		// at a file with exactly the served bytes.
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void cancelledDownloadInstallsNothing() throws Exception {
		MainAct main = Host.login();
		serve(new byte[4096]);
		AlertDialog progress = upgradeToHalf();
		// The progress dialog's negative button cancels the download halfway. After that the
		// thread must end and nothing may be installed.
		Host.press(DialogInterface.BUTTON_NEGATIVE);
		finishDownload(main);
		assertFalse(progress.isShowing());
		assertFalse(main.downloadThread.isAlive());
		assertNull(Host.started(main));
	}

	@Test
	public void failedDownloadClosesItsDialogAndInstallsNothing() throws Exception {
		MainAct main = Host.login();
		// No context is created, so the package request finds no handler and the download fails.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.start();
		StubServer.release("2.4.0", "新增分区广播", "http://127.0.0.1:" + server.getAddress().getPort() + "/ipBroad.apk");
		Host.idle();
		Host.press(DialogInterface.BUTTON_POSITIVE);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		main.downloadThread.join(5000);
		Host.idle();
		assertFalse(progress.isShowing());
		assertEquals("软件下载失败", Host.toast());
		assertNull(Host.started(main));
	}

	@Test
	public void netTalkOpensTheNextVersionScreenWithItsTitle() throws Exception {
		MainAct main = Host.login();
		assertEquals(main.getString(R.string.NetTalk), Host.open(main, R.id.MainNetTalk).getTitle().toString());
	}

	@Test
	public void exitAsksThenFinishesFromSettingsAndFromTheMenu() throws Exception {
		MainAct main = Host.login();
		SysSetAct set = Host.open(main, R.id.MainSysSet);
		// After a login to the broadcast server, these three settings buttons are hidden.
		for (int id : new int[] { R.id.buttonWifiSrch, R.id.buttonSetApWifi, R.id.buttonChangeAcntPswd })
			assertEquals(View.INVISIBLE, set.findViewById(id).getVisibility());
		set.findViewById(R.id.buttonExitSystem).performClick();
		assertEquals(main.getString(R.string.AreYouSureExit), shadowOf(Host.press(DialogInterface.BUTTON_NEGATIVE)).getMessage());
		assertFalse(main.isFinishing());
		set.findViewById(R.id.buttonExitSystem).performClick();
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		shadowOf(main).resetIsFinishing();
		// The options item with id 2 asks the same exit question as the settings button.
		shadowOf(main).clickMenuItem(2);
		assertEquals("确定要退出吗？", shadowOf(Host.press(DialogInterface.BUTTON_NEGATIVE)).getMessage());
		assertFalse(main.isFinishing());
		shadowOf(main).clickMenuItem(2);
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void hiddenSettingsChangeAccountPasswordAndSearchWifi() throws Exception {
		MainAct main = Host.acntLogin();
		SysSetAct set = Host.open(main, R.id.MainSysSet);
		// Each pair is an old password and the toast it gets: too short, wrong, then right. Only
		// the last one stores the new password.
		String[][] tries = { { "abc12", "提示：密码长度至少为6位！" }, { "abc124", "原密码不正确！" }, { "abc123", "操作成功" } };
		for (String[] t : tries) {
			set.findViewById(R.id.buttonChangeAcntPswd).performClick();
			assertEquals("修改帐号密码 : 1000001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			Host.fill(R.id.editOldPswd, t[0]);
			Host.fill(R.id.editNewPswd, "xyz789");
			Host.press(DialogInterface.BUTTON_POSITIVE);
			assertEquals(t[1], Host.toast());
		}
		// The stored password is the new one, passed through JniEncryptPswd.
		assertEquals(main.JniEncryptPswd("xyz789"), main.getSharedPreferences("Login", 0).getString("Pswd", ""));
		WifiSrchAct wifi = Host.open(set, R.id.buttonWifiSrch);
		Host.scan("Office", "[WPA2-PSK]");
		// The results are only read when the scan broadcast arrives.
		wifi.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		Host.idle();
		assertEquals("1. 网络号:Office  加密方式:[WPA2-PSK]  信号强度:-50db  频段:2412M", wifi.resultView.getText().toString().trim());
	}

	@Test
	public void backWithAlarmsArmedNotifiesAndTheNotificationReopensTheMenu() throws Exception {
		// With alarms on, leaving by Back keeps the program in the background with a notice.
		RuntimeEnvironment.getApplication().getSharedPreferences("MainSet", 0).edit().putBoolean("OpenAlarm", true).commit();
		ActivityController<MainAct> menu = Robolectric.buildActivity(MainAct.class,
				shadowOf(Host.tryLogin("123456")).getNextStartedActivity()).setup();
		MainAct main = menu.get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.inBackground);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's content intent targets SplashAct, which returns to the running
		// MainAct.
		Intent tap = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
		assertEquals(SplashAct.class.getName(), tap.getComponent().getClassName());
		assertEquals(MainAct.class, Host.started(Robolectric.buildActivity(SplashAct.class, tap).setup().get()));
		// Bringing the menu back to the front ends the background state and removes the notice.
		menu.pause().stop().restart();
		assertFalse(main.inBackground);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void homeKeyWithAlarmsOffLeavesTheProgramAfterFiveMinutes() throws Exception {
		MainAct main = Host.login();
		// This broadcast, with the "homekey" reason, is what MainAct takes as the Home key.
		main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		Host.idle();
		assertTrue(main.inBackground);
		assertEquals(0, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
		// At 299 seconds the program is still open. After 302 it has finished, so it leaves only
		// when its five minutes are past.
		ShadowLooper.idleMainLooper(299, TimeUnit.SECONDS);
		assertFalse(main.isFinishing());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(main.isFinishing());
	}

	@Test
	public void phoneIdentityIsSentAndNoLicenceIsGranted() throws Exception {
		MainAct main = Host.login();
		// The id written in Host.reset(), upper-cased.
		assertEquals("9774D56D682E549C", main.phoneLicInfo.PhAndroidID);
		assertEquals(Build.SERIAL.toUpperCase(Locale.ENGLISH), main.phoneLicInfo.PhSerialNum);
		assertEquals("T10000000000", main.phoneLicInfo.MicroMsgNum);
		assertTrue(main.phoneRegInfoDone);
		assertEquals(0, main.phoneLicInfo.nRemainDays);
		assertEquals(0, main.phoneLicInfo.dwTrialDate);
		assertFalse(main.phoneLicInfo.bRegTest);
	}
}
