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
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	@Before
	public void setUp() {
		Host.reset();
	}

	static <T extends Activity> T open(Activity act, int button) throws Exception {
		act.findViewById(button).performClick();
		return Host.next(act);
	}

	static AlertDialog click(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		Host.idle();
		return dialog;
	}

	@Test
	public void cloudLoginIsSavedAndOpenedAtTheNextStart() throws Exception {
		LoginLocalAct local = Host.splashToLogin();
		LoginCloudAct cloud = open(local, R.id.buttonCloudLogin);
		assertTrue(local.isFinishing());
		Host.type(cloud, R.id.editCloudAcnt, "demo");
		Host.type(cloud, R.id.editCloudPswd, "000000");
		cloud.findViewById(R.id.buttonLogin).performClick();
		assertEquals(ErrorMessages.describeError(-216), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(DialogInterface.BUTTON_POSITIVE);
		Host.type(cloud, R.id.editCloudPswd, "654321");
		cloud.findViewById(R.id.buttonLogin).performClick();
		MainAct main = Host.next(cloud);
		Host.idle();
		assertEquals(6, MainAct.devCount);
		assertEquals("操场", MainAct.devices[4].Label);
		assertTrue(main.getSharedPreferences("LoginSet", 0).getBoolean("IsCloudLogin", false));
		SplashAct.launched = false;
		Activity splash = Robolectric.buildActivity(SplashAct.class).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(LoginCloudAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void relaunchReturnsToMainMenuUntilLogout() throws Exception {
		MainAct main = Host.login();
		assertEquals(MainAct.class, Host.next(Robolectric.buildActivity(SplashAct.class).setup().get()).getClass());
		main.findViewById(R.id.StateLogout).performClick();
		assertTrue(main.isFinishing());
		assertEquals(LoginLocalAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(SplashAct.class).setup().get();
		assertTrue(splash.isFinishing());
		assertEquals(LoginLocalAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serverLossTakesDevicesOfflineAndHeartTicksReconnect() throws Exception {
		MainAct main = Host.login();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		assertEquals(30000, alarms.peekNextScheduledAlarm().interval);
		StubServer.setDown(true);
		Host.idle();
		for (int i = 0; i < MainAct.devCount; i++)
			assertEquals(0, MainAct.devices[i].eDevState);
		assertEquals("服务器连接已断开 ！！！", ShadowToast.getTextOfLatestToast());
		for (int i = 1; i <= 3; i++) {
			alarms.fireAlarm(alarms.peekNextScheduledAlarm());
			Host.idle();
			assertEquals(i == 3, ShadowToast.getTextOfLatestToast().equals("服务器连接失败，错误信息：" + ErrorMessages.describeError(-1101)));
		}
		StubServer.setDown(false);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Host.idle();
		assertEquals("服务器连接成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, MainAct.devices[0].eDevState);
	}

	@Test
	public void deviceChangeReachesOpenScreensAlsoDuringGroupAod() throws Exception {
		MainAct main = Host.login();
		RealAodAct aod = open(main, R.id.MainRealAod);
		aod.findViewById(R.id.checkSelAll).performClick();
		AodDirAct dir = open(aod, R.id.buttonOK);
		Host.idle();
		ListView files = (ListView) dir.findViewById(R.id.listViewFile);
		int pos = 0;
		while (dir.entries[pos].mIsFolder)
			pos++;
		files.getAdapter().getView(pos, null, files).performClick();
		Host.next(dir);
		Host.idle();
		assertNull(AodPlayAct.devInfo);
		DevInfo one = StubServer.find(1);
		one.eAmpLevel = 3;
		StubServer.changed(one);
		Host.idle();
		assertEquals(3, MainAct.devices[0].eAmpLevel);
		DevStateAct state = open(main, R.id.MainDevState);
		state.deviceList.expandGroup(0);
		state.deviceList.performItemClick(null, 2, 0);
		Host.next(state);
		DevInfo two = StubServer.find(2);
		two.eAmpLevel = 4;
		StubServer.changed(two);
		Host.idle();
		assertEquals(4, DevItemAct.devInfo.eAmpLevel);
	}

	/** Serves a package on this machine: the first half at once, the rest when rest opens. */
	static HttpServer serve(final byte[] apk, final CountDownLatch rest) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ipBroad.apk", ex -> {
			ex.sendResponseHeaders(200, apk.length);
			OutputStream out = ex.getResponseBody();
			out.write(apk, 0, apk.length / 2);
			out.flush();
			try {
				rest.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			out.write(apk, apk.length / 2, apk.length - apk.length / 2);
			out.close();
		});
		server.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubServer.release("2.4.0", "新增分区广播", "http://127.0.0.1:" + server.getAddress().getPort() + "/ipBroad.apk");
		return server;
	}

	/** Presses 升级 on the offer and waits until the progress dialog shows half of the package. */
	static AlertDialog upgradeToHalf() throws Exception {
		click(DialogInterface.BUTTON_POSITIVE);
		TextView percent = MainAct.instance.percentText;
		for (int i = 0; i < 500 && !"50%".equals(percent.getText().toString()); i++) {
			Thread.sleep(10);
			Host.idle();
		}
		assertEquals("50%", percent.getText().toString());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void finishDownload(MainAct main, CountDownLatch rest) throws Exception {
		rest.countDown();
		main.downloadThread.join(5000);
		Host.idle();
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		MainAct main = Host.login();
		SoftUpdateAct list = open(main, R.id.MainSoftUpdate);
		ListView rows = (ListView) list.findViewById(R.id.listViewVerInfo);
		assertEquals(main.getString(R.string.IsLatestVer), ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());
		byte[] apk = new byte[4096];
		new Random(1).nextBytes(apk);
		CountDownLatch rest = new CountDownLatch(1);
		HttpServer server = serve(apk, rest);
		try {
			Host.idle();
			assertEquals("V2.4 :\n新增分区广播", shadowOf(click(DialogInterface.BUTTON_NEGATIVE)).getMessage());
			assertEquals(0xFFFF0000, ((Button) main.findViewById(R.id.MainSoftUpdate)).getCurrentTextColor());
			list = open(main, R.id.MainSoftUpdate);
			rows = (ListView) list.findViewById(R.id.listViewVerInfo);
			TextView row = (TextView) rows.getAdapter().getView(0, null, rows);
			assertEquals("V2.4 :\n新增分区广播", row.getText().toString());
			assertEquals(0xFFFF0000, row.getCurrentTextColor());
			shadowOf(rows).performItemClick(0);
			assertTrue(list.isFinishing());
			AlertDialog progress = upgradeToHalf();
			finishDownload(main, rest);
			assertFalse(progress.isShowing());
			Intent install = shadowOf(main).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		} finally {
			rest.countDown();
			server.stop(0);
		}
	}

	@Test
	public void cancelledDownloadInstallsNothing() throws Exception {
		MainAct main = Host.login();
		CountDownLatch rest = new CountDownLatch(1);
		HttpServer server = serve(new byte[4096], rest);
		try {
			Host.idle();
			AlertDialog progress = upgradeToHalf();
			click(DialogInterface.BUTTON_NEGATIVE);
			finishDownload(main, rest);
			assertFalse(progress.isShowing());
			assertFalse(main.downloadThread.isAlive());
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			rest.countDown();
			server.stop(0);
		}
	}

	@Test
	public void netTalkOpensTheNextVersionScreenWithItsTitle() throws Exception {
		MainAct main = Host.login();
		NextVerAct next = open(main, R.id.MainNetTalk);
		assertEquals(main.getString(R.string.NetTalk), next.getTitle().toString());
	}

	@Test
	public void exitAsksThenFinishesFromSettingsAndFromTheMenu() throws Exception {
		MainAct main = Host.login();
		SysSetAct set = open(main, R.id.MainSysSet);
		for (int id : new int[] { R.id.buttonWifiSrch, R.id.buttonSetApWifi, R.id.buttonChangeAcntPswd })
			assertEquals(View.INVISIBLE, set.findViewById(id).getVisibility());
		set.findViewById(R.id.buttonExitSystem).performClick();
		assertEquals(main.getString(R.string.AreYouSureExit), shadowOf(click(DialogInterface.BUTTON_NEGATIVE)).getMessage());
		assertFalse(main.isFinishing());
		set.findViewById(R.id.buttonExitSystem).performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		shadowOf(main).resetIsFinishing();
		shadowOf(main).clickMenuItem(2);
		assertEquals("确定要退出吗？", shadowOf(click(DialogInterface.BUTTON_NEGATIVE)).getMessage());
		assertFalse(main.isFinishing());
		shadowOf(main).clickMenuItem(2);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void hiddenSettingsChangeAccountPasswordAndSearchWifi() throws Exception {
		MainAct main = Host.acntLogin();
		SysSetAct set = open(main, R.id.MainSysSet);
		String[][] tries = { { "abc12", "提示：密码长度至少为6位！" }, { "abc124", "原密码不正确！" }, { "abc123", "操作成功" } };
		for (String[] t : tries) {
			set.findViewById(R.id.buttonChangeAcntPswd).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("修改帐号密码 : 1000001", shadowOf(dialog).getTitle().toString());
			((EditText) dialog.findViewById(R.id.editOldPswd)).setText(t[0]);
			((EditText) dialog.findViewById(R.id.editNewPswd)).setText("xyz789");
			click(DialogInterface.BUTTON_POSITIVE);
			assertEquals(t[1], ShadowToast.getTextOfLatestToast());
		}
		assertEquals(main.JniEncryptPswd("xyz789"), main.getSharedPreferences("Login", 0).getString("Pswd", ""));
		WifiSrchAct wifi = open(set, R.id.buttonWifiSrch);
		shadowOf(wifi.wifiManager).setScanResults(Arrays.asList(ShadowScanResult.newInstance("Office", "00:11:22:33:44:55", "[WPA2-PSK]", -50, 2412)));
		wifi.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		Host.idle();
		assertEquals("1. 网络号:Office  加密方式:[WPA2-PSK]  信号强度:-50db  频段:2412M", wifi.resultView.getText().toString().trim());
	}

	@Test
	public void backWithAlarmsArmedNotifiesAndTheNotificationReopensTheMenu() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("MainSet", 0).edit().putBoolean("OpenAlarm", true).commit();
		LoginLocalAct login = Host.splashToLogin();
		Host.type(login, R.id.editServerIp, "127.0.0.1");
		Host.type(login, R.id.editUserName, "admin");
		Host.type(login, R.id.editUserPswd, "123456");
		login.findViewById(R.id.buttonLogin).performClick();
		Host.await(login);
		ActivityController<MainAct> menu = Robolectric.buildActivity(MainAct.class, shadowOf(login).getNextStartedActivity()).setup();
		MainAct main = menu.get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.inBackground);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification note = shadowOf(nm).getNotification(0);
		Intent tap = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(SplashAct.class.getName(), tap.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(SplashAct.class, tap).setup().get();
		assertEquals(MainAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		menu.pause().stop().restart();
		assertFalse(main.inBackground);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void homeKeyWithAlarmsOffLeavesTheProgramAfterFiveMinutes() throws Exception {
		MainAct main = Host.login();
		main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		Host.idle();
		assertTrue(main.inBackground);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		ShadowLooper.idleMainLooper(299, TimeUnit.SECONDS);
		assertFalse(main.isFinishing());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(main.isFinishing());
	}

	@Test
	public void phoneIdentityIsSentAndNoLicenceIsGranted() throws Exception {
		MainAct main = Host.login();
		assertEquals("9774D56D682E549C", main.phoneLicInfo.PhAndroidID);
		assertEquals(Build.SERIAL.toUpperCase(Locale.ENGLISH), main.phoneLicInfo.PhSerialNum);
		assertEquals("T10000000000", main.phoneLicInfo.MicroMsgNum);
		assertTrue(main.phoneRegInfoDone);
		assertEquals(0, main.phoneLicInfo.nRemainDays);
		assertEquals(0, main.phoneLicInfo.dwTrialDate);
		assertFalse(main.phoneLicInfo.bRegTest);
	}
}
