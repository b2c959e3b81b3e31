package com.pelsavex.ipBroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CamTest {

	@Before
	public void setUp() {
		Host.reset();
	}

	static String dialogText(int id) {
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(id)).getText().toString();
	}

	static void click(Activity act, int id) {
		act.findViewById(id).performClick();
		Host.idle();
	}

	static DeviceManAct deviceMan(MainAct main) throws Exception {
		click(main, R.id.StateSetting);
		return Host.next(main);
	}

	/** Long-presses AP row ap in the device list and picks the context menu item with the given text. */
	static void menu(DeviceManAct man, int ap, String item) {
		ExpandableListView list = (ExpandableListView) man.findViewById(R.id.ElistDeviceList);
		list.getOnItemLongClickListener().onItemLongClick(list,
				list.getExpandableListAdapter().getGroupView(ap, false, null, list), ap, ap);
		list.showContextMenu();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		int i = 0;
		while (!((MenuItem) shadowOf(menu).getAdapter().getItem(i)).getTitle().toString().equals(item))
			i++;
		shadowOf(menu).clickOnItem(i);
		Host.idle();
	}

	@Test
	public void stateButtonsOpenTheCameraScreens() throws Exception {
		MainAct main = Host.acntLogin();
		int[] buttons = { R.id.StateVideo, R.id.StatePlayback, R.id.StateCapture, R.id.StateSetting, R.id.StateWaiting,
				R.id.StateMap, R.id.StateMain, R.id.StateLogout };
		Class<?>[] screens = { VideoMonAct.class, RecordPlayAct.class, LocalSnapAct.class, DeviceManAct.class,
				AlarmSetAct.class, AlarmInfoAct.class, null, LoginLocalAct.class };
		for (int i = 0; i < buttons.length; i++) {
			click(main, buttons[i]);
			android.content.Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i] == null ? null : screens[i].getName(),
					next == null ? null : next.getComponent().getClassName());
		}
		assertTrue(main.isFinishing());
	}

	@Test
	public void accountLoginLoadsOpensAndKeepsTheAccountsCameras() throws Exception {
		MainAct main = Host.acntLogin();
		assertFalse(MainAct.offlineMode);
		assertEquals(7, main.apCount);
		assertEquals("大厅", main.apList[6].names[0]);
		assertEquals("大门  :\n [正在录像]", main.getApStatusText(0));
		assertEquals("仓库  :\n [无存储卡]", main.getApStatusText(1));
		assertEquals("控制器 [未设密码]", main.getApStatusText(2));
		assertEquals("录像机  :\n [设备不在线]", main.getApStatusText(3));
		assertEquals("后门  :\n [登录AP验证失败]", main.getApStatusText(5));
		assertEquals("大厅", main.getSharedPreferences("ApList_1000001", 0).getString("AP6_name", ""));
		assertEquals(0x31, main.getSharedPreferences("ApList_1000001", 0).getInt("AP_1000100120000003_type", 0));

		// A list changed on the account server is fetched anew at the next login.
		StubAccounts.acnts.get("1000001").aps.remove(0);
		StubAccounts.acnts.get("1000001").time++;
		click(main, R.id.StateLogout);
		LoginLocalAct local = Host.next(main);
		click(local, R.id.buttonAcntLogin);
		LoginAcntAct login = Host.next(local);
		click(login, R.id.buttonLogin);
		main = Host.next(login);
		assertEquals(6, main.apCount);
		assertEquals("仓库", main.apList[0].names[0]);
	}

	@Test
	public void wrongAccountPasswordShowsItsErrorAndStays() throws Exception {
		LoginAcntAct login = Host.acntScreen();
		Host.type(login, R.id.editAcntName, "1000001");
		Host.type(login, R.id.editAcntPswd, "wrong1");
		click(login, R.id.buttonLogin);
		assertEquals("帐号或密码不正确", dialogText(android.R.id.message));
		assertFalse(login.findViewById(R.id.buttonLogin).isEnabled());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(login.findViewById(R.id.buttonLogin).isEnabled());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void createAccountChecksInOrderThenCreatesIt() throws Exception {
		LoginAcntAct login = Host.acntScreen();
		click(login, R.id.buttonCreateAcnt);
		CreateAcntAct create = Host.next(login);
		String code = ((TextView) create.findViewById(R.id.textConfirmCode)).getText().toString();
		String[][] inputs = { { "", "abcdef", "abcdef", "a@b.cn" }, { "000000x", "abcdef", "abcdef", "a@b.cn" },
				{ code, "abc", "abc", "a@b.cn" }, { code, "abcdef", "abcdeg", "a@b.cn" }, { code, "abcdef", "abcdef", "a@b.cn" } };
		String[] toasts = { "提示：请输入完整信息！", "提示：验证码不正确！", "提示：密码长度至少为6位！", "提示：用户密码不一致，请重新输入！", "创建帐号成功！" };
		int[] fields = { R.id.ApSerial, R.id.UserPswd, R.id.PswdAgain, R.id.UserEmail };
		for (int i = 0; i < inputs.length; i++) {
			for (int f = 0; f < fields.length; f++)
				Host.type(create, fields[f], inputs[i][f]);
			click(create, R.id.CreateAccount);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		assertTrue(create.isFinishing());
		assertEquals("1000003", login.getSharedPreferences("Login", 0).getString("Acnt", ""));
		// Back on the login screen the new account logs in with its password.
		login.onStart();
		assertEquals("1000003", ((EditText) login.findViewById(R.id.editAcntName)).getText().toString());
		click(login, R.id.buttonLogin);
		MainAct main = Host.next(login);
		assertEquals(0, main.apCount);
	}

	@Test
	public void forgottenPasswordIsResetWithTheMailedTemporaryOne() throws Exception {
		LoginAcntAct login = Host.acntScreen();
		click(login, R.id.buttonForgetPswd);
		ForgetPswdAct forget = Host.next(login);
		Host.type(forget, R.id.editAccount, "1000001");
		Host.type(forget, R.id.editEmail, "other@example.com");
		click(forget, R.id.buttonSendPswd);
		assertEquals("操作失败，错误信息：帐号或电子邮箱不正确", ShadowToast.getTextOfLatestToast());
		Host.type(forget, R.id.editEmail, "demo@example.com");
		click(forget, R.id.buttonSendPswd);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		Host.type(forget, R.id.editTempPswd, StubAccounts.acnts.get("1000001").temp);
		Host.type(forget, R.id.editNewPswd, "newpw1");
		click(forget, R.id.buttonResetPswd);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertTrue(forget.isFinishing());
		Host.type(login, R.id.editAcntName, "1000001");
		Host.type(login, R.id.editAcntPswd, "newpw1");
		click(login, R.id.buttonLogin);
		assertEquals(7, ((MainAct) Host.next(login)).apCount);
	}

	@Test
	public void directConnectionFindsTheLanDevicesAndEntersOffline() throws Exception {
		LoginAcntAct login = Host.acntScreen();
		click(login, R.id.buttonSrchLogin);
		SrchLoginAct srch = Host.next(login);
		AlertDialog pswd = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) pswd.findViewById(R.id.editDevPswd)).setText("123456");
		pswd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		ListView list = (ListView) srch.findViewById(R.id.listViewDev);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("控制器  (192.168.1.103)", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 1);
		assertEquals("1000100120000003", dialogText(R.id.editDevSerial));
		assertEquals("控制器", dialogText(R.id.editDevModel));
		assertEquals("192.168.1.103", dialogText(R.id.editIpAddr));

		click(srch, R.id.buttonSrchAgain);
		assertEquals(3, list.getAdapter().getCount());
		click(srch, R.id.buttonCnnDev);
		assertTrue(login.isFinishing());
		MainAct main = Host.next(srch);
		Host.idle();
		assertTrue(MainAct.offlineMode);
		assertEquals(3, main.apCount);
		assertEquals("192.168.1.101", main.apList[0].names[0]);
		assertEquals(1, main.apList[0].count);
		assertEquals(-206, main.apList[1].errorCode);
		assertEquals(1, main.apList[2].count);
	}

	@Test
	public void deviceManListsTheCamerasWithStatusAndIcon() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = deviceMan(main);
		ExpandableListView list = (ExpandableListView) man.findViewById(R.id.ElistDeviceList);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(7, adapter.getGroupCount());
		android.view.View row = adapter.getGroupView(0, false, null, list);
		assertEquals("大门  :\n [正在录像]", ((TextView) row.findViewById(R.id.gtv)).getText().toString());
		assertEquals(R.drawable.ipc_man, shadowOf(((ImageView) row.findViewById(R.id.giv)).getDrawable()).getCreatedFromResId());
		row = adapter.getGroupView(3, false, null, list);
		assertEquals(R.drawable.ipc_man_off, shadowOf(((ImageView) row.findViewById(R.id.giv)).getDrawable()).getCreatedFromResId());
		assertEquals(main.apList[0].termIndex, adapter.getChildrenCount(0));
		assertFalse(list.isGroupExpanded(0));
		click(man, R.id.CheckShowTerm);
		assertTrue(list.isGroupExpanded(0));
	}

	@Test
	public void contextMenuSyncsClockChangesPasswordCutsAvAndShowsAbout() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = deviceMan(main);
		menu(man, 0, "同步设备时钟");
		assertTrue(StubCams.find("1000100120000001").clockSynced);

		menu(man, 0, "切断音视频");
		assertTrue(main.apList[0].avCut);
		assertEquals("大门  :\n [音视频被切断]", main.getApStatusText(0));
		menu(man, 0, "打开音视频");
		assertFalse(main.apList[0].avCut);

		menu(man, 0, "关于主控设备");
		AboutDeviceAct about = Host.next(man);
		assertEquals("设备型号：IPC-720P", ((TextView) about.findViewById(R.id.textDevModal)).getText().toString());
		assertEquals("IP地址：192.168.1.101", ((TextView) about.findViewById(R.id.textIpAddr)).getText().toString());
		assertEquals("BIOS版本：1.2.3", ((TextView) about.findViewById(R.id.textBiosVer)).getText().toString());
	}

	@Test
	public void changedCameraPasswordIsCheckedAndKept() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = deviceMan(main);
		String[] old = { "000000", "123456" };
		for (int i = 0; i < old.length; i++) {
			menu(man, 0, "修改设备密码");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.editOldPswd)).setText(old[i]);
			((EditText) dialog.findViewById(R.id.editNewPswd)).setText("654321");
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Host.idle();
			if (i == 0) {
				assertEquals("原密码不正确！", ShadowToast.getTextOfLatestToast());
				assertEquals(main.JniEncryptPswd("123456"), main.apList[0].names[3]);
			}
		}
		String enc = main.JniEncryptPswd("654321");
		assertEquals(enc, main.apList[0].names[3]);
		assertEquals(enc, main.getSharedPreferences("ApList_1000001", 0).getString("AP0_pswd", ""));
		assertEquals(enc, StubAccounts.acnts.get("1000001").aps.get(0).mApUserPswd);
	}

	@Test
	public void addByTypingChecksThenOpensAddsAndSavesTheCamera() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = deviceMan(main);
		click(man, R.id.ButtonInputAdd);
		AddDeviceAct add = Host.next(man);
		String[][] inputs = { { "大门", "1000100120000009" }, { "新相机", "1000100120000001" }, { "新相机", "1000100199999999" },
				{ "新相机", "1000100120000009" } };
		String[] toasts = { "设备名称已存在", "设备序列号已存在", "连接失败，错误信息：序列号无效" };
		for (int i = 0; i < inputs.length; i++) {
			Host.type(add, R.id.AddDeviceName, inputs[i][0]);
			Host.type(add, R.id.AddDeviceSerial, inputs[i][1]);
			Host.type(add, R.id.AddDevicePswd, "123456");
			click(add, R.id.AddDeviceOk);
			if (i < toasts.length)
				assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		assertTrue(add.isFinishing());
		assertEquals(8, main.apCount);
		assertEquals(1, main.apList[7].count);
		assertEquals("新相机", main.getSharedPreferences("ApList_1000001", 0).getString("AP7_name", ""));
		assertEquals(8, StubAccounts.acnts.get("1000001").aps.size());
		assertEquals(8, ((ExpandableListView) man.findViewById(R.id.ElistDeviceList)).getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void editRenamesTheCameraHereAndInTheAccount() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = deviceMan(main);
		menu(man, 1, "修改主控信息");
		AddDeviceAct edit = Host.next(man);
		assertEquals("修改主控设备", edit.getTitle().toString());
		assertEquals("1000100120000002", ((EditText) edit.findViewById(R.id.AddDeviceSerial)).getText().toString());
		Host.type(edit, R.id.AddDeviceName, "新仓库");
		click(edit, R.id.AddDeviceOk);
		assertEquals("新仓库", main.apList[1].names[0]);
		assertEquals(main.JniEncryptPswd("888888"), main.apList[1].names[3]);
		assertEquals("新仓库", StubAccounts.acnts.get("1000001").aps.get(1).mApCustName);
	}

	@Test
	public void deleteClosesRemovesAndFreesTheLastSlot() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = deviceMan(main);
		int handle = main.apList[0].index;
		menu(man, 0, "删除主控设备");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(6, main.apCount);
		assertEquals("仓库", main.apList[0].names[0]);
		assertNull(StubCams.cam(handle));
		assertEquals(6, StubAccounts.acnts.get("1000001").aps.size());
		assertEquals(6, main.getSharedPreferences("ApList_1000001", 0).getInt("ApCount", 0));
		assertTrue(main.apList[6] != main.apList[5]);
	}

	@Test
	public void fullAccountLoadsInBatchesAndTakesNoMoreCameras() throws Exception {
		LoginAcntAct login = Host.acntScreen();
		Host.type(login, R.id.editAcntName, "1000002");
		Host.type(login, R.id.editAcntPswd, "abc123");
		click(login, R.id.buttonLogin);
		MainAct main = Host.next(login);
		assertEquals(25, main.apCount);
		assertEquals("C25", main.apList[24].names[0]);
		click(deviceMan(main), R.id.ButtonInputAdd);
		assertEquals("主控设备数量已达最大", ShadowToast.getTextOfLatestToast());
	}
}
