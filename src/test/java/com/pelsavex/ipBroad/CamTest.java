/*
 * Robolectric tests drive the camera app's account, login and device-management screens end to end
 * through Host's helpers, then check the results in activity fields, toasts, dialogs, shared
 * preferences and the StubAccounts and StubCams state. Each test starts from Host.reset(), usually
 * logs in to account 1000001, and taps views or context-menu entries by their visible text. Tests
 * that change cameras check the change in three places at once: MainAct.apList, the
 * "ApList_<account>" preferences and the stub account's list. Several tests rely on order, such as
 * fixing one input at a time so that each toast proves which check runs first.
 */
package com.pelsavex.ipBroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CamTest {

	@Before
	public void setUp() {
		// Runs before every test, so changes a test makes to the stub accounts or cameras never
		// reach the next test.
		Host.reset();
	}

	@Test
	public void stateButtonsOpenTheCameraScreens() throws Exception {
		MainAct main = Host.acntLogin();
		// buttons[i] must open screens[i]; StateMain expects no new activity (null), and
		// StateLogout comes last because it also finishes MainAct.
		int[] buttons = { R.id.StateVideo, R.id.StatePlayback, R.id.StateCapture, R.id.StateSetting, R.id.StateWaiting,
				R.id.StateMap, R.id.StateMain, R.id.StateLogout };
		Class<?>[] screens = { VideoMonAct.class, RecordPlayAct.class, LocalSnapAct.class, DeviceManAct.class,
				AlarmSetAct.class, AlarmInfoAct.class, null, LoginLocalAct.class };
		for (int i = 0; i < buttons.length; i++) {
			Host.click(main, buttons[i]);
			assertEquals(screens[i], Host.started(main));
		}
		// Only the last click, logout, can finish the main screen, which is why it sits at the end
		// of the array.
		assertTrue(main.isFinishing());
	}

	@Test
	public void accountLoginLoadsOpensAndKeepsTheAccountsCameras() throws Exception {
		MainAct main = Host.acntLogin();
		assertFalse(MainAct.offlineMode);
		// Account 1000001 holds seven cameras, and each getApStatusText below expects that
		// camera's name followed by its own status, while the text for index 2 has a different
		// layout.
		assertEquals(7, main.apCount);
		assertEquals("大厅", main.apList[6].names[0]);
		assertEquals("大门  :\n [正在录像]", main.getApStatusText(0));
		assertEquals("仓库  :\n [无存储卡]", main.getApStatusText(1));
		assertEquals("控制器 [未设密码]", main.getApStatusText(2));
		assertEquals("录像机  :\n [设备不在线]", main.getApStatusText(3));
		assertEquals("后门  :\n [登录AP验证失败]", main.getApStatusText(5));
		// The login also saves the list in "ApList_1000001": names under "AP<index>_name", and
		// per-serial values under keys built from the serial.
		assertEquals("大厅", main.getSharedPreferences("ApList_1000001", 0).getString("AP6_name", ""));
		assertEquals(0x31, main.getSharedPreferences("ApList_1000001", 0).getInt("AP_1000100120000003_type", 0));

		// A list changed on the account server is fetched anew at the next login.
		StubAccounts.acnts.get("1000001").aps.remove(0);
		// Removing camera 0 and bumping the account's time value is what makes the next login
		// fetch the list anew, so the count drops from 7 to 6 and "仓库" moves to index 0.
		StubAccounts.acnts.get("1000001").time++;
		main = Host.relogin(main);
		assertEquals(6, main.apCount);
		assertEquals("仓库", main.apList[0].names[0]);
	}

	@Test
	public void wrongAccountPasswordShowsItsErrorAndStays() throws Exception {
		LoginAcntAct login = Host.tryAcntLogin("1000001", "wrong1");
		assertEquals("帐号或密码不正确", Host.dialogText(android.R.id.message));
		// The login button stays disabled while the error dialog is up, and pressing its positive
		// button re-enables it without starting any screen.
		assertFalse(login.findViewById(R.id.buttonLogin).isEnabled());
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(login.findViewById(R.id.buttonLogin).isEnabled());
		assertNull(Host.started(login));
	}

	@Test
	public void createAccountChecksInOrderThenCreatesIt() throws Exception {
		LoginAcntAct login = Host.acntScreen();
		CreateAcntAct create = Host.open(login, R.id.buttonCreateAcnt);
		// The confirmation code is read from the screen itself, so the rows below can give both a
		// wrong code and the right one.
		String code = Host.text(create, R.id.textConfirmCode);
		// Each row fixes only the fault of the row before it: empty code, wrong code, 3-character
		// password, mismatched repeat, then valid input. The toast at each step therefore shows
		// that the checks run in exactly this order.
		String[][] inputs = { { "", "abcdef", "abcdef", "a@b.cn" }, { "000000x", "abcdef", "abcdef", "a@b.cn" },
				{ code, "abc", "abc", "a@b.cn" }, { code, "abcdef", "abcdeg", "a@b.cn" }, { code, "abcdef", "abcdef", "a@b.cn" } };
		String[] toasts = { "提示：请输入完整信息！", "提示：验证码不正确！", "提示：密码长度至少为6位！", "提示：用户密码不一致，请重新输入！", "创建帐号成功！" };
		// fields[f] receives inputs[i][f], so each row of inputs lists code, password, repeated
		// password and email in that order.
		int[] fields = { R.id.ApSerial, R.id.UserPswd, R.id.PswdAgain, R.id.UserEmail };
		for (int i = 0; i < inputs.length; i++) {
			for (int f = 0; f < fields.length; f++)
				Host.type(create, fields[f], inputs[i][f]);
			Host.click(create, R.id.CreateAccount);
			assertEquals(toasts[i], Host.toast());
		}
		assertTrue(create.isFinishing());
		// A successful create saves the new account number 1000003 as the remembered "Acnt" in the
		// "Login" preferences.
		assertEquals("1000003", login.getSharedPreferences("Login", 0).getString("Acnt", ""));
		// Back on the login screen the new account logs in with its password.
		login.onStart();
		// onStart is called directly so the login screen reloads the remembered account into its
		// name field.
		assertEquals("1000003", Host.text(login, R.id.editAcntName));
		assertEquals(0, ((MainAct) Host.open(login, R.id.buttonLogin)).apCount);
	}

	@Test
	public void forgottenPasswordIsResetWithTheMailedTemporaryOne() throws Exception {
		LoginAcntAct login = Host.acntScreen();
		ForgetPswdAct forget = Host.open(login, R.id.buttonForgetPswd);
		Host.type(forget, R.id.editAccount, "1000001");
		Host.type(forget, R.id.editEmail, "other@example.com");
		Host.click(forget, R.id.buttonSendPswd);
		// The wrong email is refused first. After the right email, the stub account holds the
		// temporary password that the reset step types back.
		assertEquals("操作失败，错误信息：帐号或电子邮箱不正确", Host.toast());
		Host.type(forget, R.id.editEmail, "demo@example.com");
		Host.click(forget, R.id.buttonSendPswd);
		assertEquals("操作成功", Host.toast());
		Host.type(forget, R.id.editTempPswd, StubAccounts.acnts.get("1000001").temp);
		Host.type(forget, R.id.editNewPswd, "newpw1");
		Host.click(forget, R.id.buttonResetPswd);
		assertEquals("操作成功", Host.toast());
		assertTrue(forget.isFinishing());
		Host.type(login, R.id.editAcntName, "1000001");
		Host.type(login, R.id.editAcntPswd, "newpw1");
		// Logging in with the new password reaches all seven cameras, which shows that the reset
		// replaced the password.
		assertEquals(7, ((MainAct) Host.open(login, R.id.buttonLogin)).apCount);
	}

	@Test
	public void directConnectionFindsTheLanDevicesAndEntersOffline() throws Exception {
		LoginAcntAct login = Host.acntScreen();
		// Results that come after the screen is gone are dropped.
		SrchLoginAct gone = Host.open(login, R.id.buttonSrchLogin);
		// Confirming the first search dialog and then leaving that screen checks that search
		// results arriving afterwards don't touch a finished activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.leave(gone);
		SrchLoginAct srch = Host.open(login, R.id.buttonSrchLogin);
		Host.fill(R.id.editDevPswd, "123456");
		Host.press(DialogInterface.BUTTON_POSITIVE);
		ListView list = (ListView) srch.findViewById(R.id.listViewDev);
		// The LAN search finds three devices. Row 1 shows the name and then the address in
		// parentheses.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("控制器  (192.168.1.103)", list.getAdapter().getItem(1));
		// Tapping a device row fills the detail dialog with its serial, model and address.
		list.performItemClick(null, 1, 1);
		assertEquals("1000100120000003", Host.dialogText(R.id.editDevSerial));
		assertEquals("控制器", Host.dialogText(R.id.editDevModel));
		assertEquals("192.168.1.103", Host.dialogText(R.id.editIpAddr));

		Host.click(srch, R.id.buttonSrchAgain);
		// Searching again still gives three rows, so devices found a second time are not appended
		// twice.
		assertEquals(3, list.getAdapter().getCount());
		MainAct main = Host.open(srch, R.id.buttonCnnDev);
		// Connecting directly finishes the login screen and switches MainAct into offline mode
		// with the three found devices.
		assertTrue(login.isFinishing());
		assertTrue(MainAct.offlineMode);
		assertEquals(3, main.apCount);
		assertEquals("192.168.1.101", main.apList[0].names[0]);
		assertEquals(1, main.apList[0].onlineState);
		// Entries 0 and 2 come up with online state 1; entry 1 keeps error code -206 instead.
		assertEquals(-206, main.apList[1].errorCode);
		assertEquals(1, main.apList[2].onlineState);
	}

	@Test
	public void deviceManListsTheCamerasWithStatusAndIcon() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = Host.open(main, R.id.StateSetting);
		ExpandableListAdapter adapter = man.deviceList.getExpandableListAdapter();
		assertEquals(7, adapter.getGroupCount());
		View row = Host.row(man.deviceList, 0, -1);
		assertEquals("大门  :\n [正在录像]", Host.text(row, R.id.gtv));
		// Online cameras use ipc_man; the offline camera at group 3 uses ipc_man_off.
		assertEquals(R.drawable.ipc_man, Host.icon(row, R.id.giv));
		assertEquals(R.drawable.ipc_man_off, Host.icon(Host.row(man.deviceList, 3, -1), R.id.giv));
		// Each group's children are the camera's terminals, so the child count must equal its
		// termCount.
		assertEquals(main.apList[0].termCount, adapter.getChildrenCount(0));
		assertFalse(man.deviceList.isGroupExpanded(0));
		// The CheckShowTerm box expands the groups, which start collapsed.
		Host.click(man, R.id.CheckShowTerm);
		assertTrue(man.deviceList.isGroupExpanded(0));
	}

	@Test
	public void contextMenuSyncsClockChangesPasswordCutsAvAndShowsAbout() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = Host.open(main, R.id.StateSetting);
		Host.devMenu(man, 0, -1, "同步设备时钟");
		// Each context-menu entry is picked by its displayed text. The clock sync is checked on
		// the stub camera with serial 1000100120000001.
		assertTrue(StubCams.find("1000100120000001").clockSynced);

		Host.devMenu(man, 0, -1, "切断音视频");
		assertTrue(main.apList[0].avCut);
		// Cutting audio/video sets avCut, and the status text replaces the recording status with
		// the cut status. Reopening clears avCut.
		assertEquals("大门  :\n [音视频被切断]", main.getApStatusText(0));
		Host.devMenu(man, 0, -1, "打开音视频");
		assertFalse(main.apList[0].avCut);

		Host.devMenu(man, 0, -1, "关于主控设备");
		// The about entry starts AboutDeviceAct, which shows the stub camera's model, address and
		// BIOS version.
		AboutDeviceAct about = Host.next(man);
		assertEquals("设备型号：IPC-720P", Host.text(about, R.id.textDevModal));
		assertEquals("IP地址：192.168.1.101", Host.text(about, R.id.textIpAddr));
		assertEquals("BIOS版本：1.2.3", Host.text(about, R.id.textBiosVer));
	}

	/** Changes camera 0's password from old to 654321 through its context menu. */
	private static void changePswd(DeviceManAct man, String old) {
		// Always acts on camera 0, group row only (-1); the new password is fixed so that the
		// callers can compare its encrypted form.
		Host.devMenu(man, 0, -1, "修改设备密码");
		Host.fill(R.id.editOldPswd, old);
		Host.fill(R.id.editNewPswd, "654321");
		Host.press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void changedCameraPasswordIsCheckedAndKept() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = Host.open(main, R.id.StateSetting);
		changePswd(man, "000000");
		// A wrong old password is refused and the stored password stays the encrypted "123456".
		assertEquals("原密码不正确！", Host.toast());
		assertEquals(main.JniEncryptPswd("123456"), main.apList[0].names[3]);
		changePswd(man, "123456");
		String enc = main.JniEncryptPswd("654321");
		assertEquals(enc, main.apList[0].names[3]);
		// A correct change stores the same JniEncryptPswd result in apList, in "AP0_pswd" and in
		// the account stub's camera record.
		assertEquals(enc, main.getSharedPreferences("ApList_1000001", 0).getString("AP0_pswd", ""));
		assertEquals(enc, StubAccounts.acnts.get("1000001").aps.get(0).mApUserPswd);
	}

	@Test
	public void addByTypingChecksThenOpensAddsAndSavesTheCamera() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = Host.open(main, R.id.StateSetting);
		AddDeviceAct add = Host.open(man, R.id.ButtonInputAdd);
		// Rows in order: a name already used, a serial already used, a serial the camera stub
		// refuses, then a valid new camera. toasts has one entry fewer, so the last row expects no
		// toast and is checked through its results instead.
		String[][] inputs = { { "大门", "1000100120000009" }, { "新相机", "1000100120000001" }, { "新相机", "1000100199999999" },
				{ "新相机", "1000100120000009" } };
		String[] toasts = { "设备名称已存在", "设备序列号已存在", "连接失败，错误信息：序列号无效" };
		for (int i = 0; i < inputs.length; i++) {
			Host.type(add, R.id.AddDeviceName, inputs[i][0]);
			Host.type(add, R.id.AddDeviceSerial, inputs[i][1]);
			Host.type(add, R.id.AddDevicePswd, "123456");
			Host.click(add, R.id.AddDeviceOk);
			if (i < toasts.length)
				assertEquals(toasts[i], Host.toast());
		}
		assertTrue(add.isFinishing());
		// The added camera takes the first free slot, index 7, comes online, and is saved to the
		// preferences, the account and the device list.
		assertEquals(8, main.apCount);
		assertEquals(1, main.apList[7].onlineState);
		assertEquals("新相机", main.getSharedPreferences("ApList_1000001", 0).getString("AP7_name", ""));
		assertEquals(8, StubAccounts.acnts.get("1000001").aps.size());
		assertEquals(8, man.deviceList.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void editRenamesTheCameraHereAndInTheAccount() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = Host.open(main, R.id.StateSetting);
		Host.devMenu(man, 1, -1, "修改主控信息");
		AddDeviceAct edit = Host.next(man);
		// The edit entry reuses AddDeviceAct with an edit title and the serial filled in.
		assertEquals("修改主控设备", edit.getTitle().toString());
		assertEquals("1000100120000002", Host.text(edit, R.id.AddDeviceSerial));
		Host.type(edit, R.id.AddDeviceName, "新仓库");
		Host.click(edit, R.id.AddDeviceOk);
		assertEquals("新仓库", main.apList[1].names[0]);
		// Renaming leaves the stored password as the encrypted "888888", so the edit screen
		// carries the old password through unchanged.
		assertEquals(main.JniEncryptPswd("888888"), main.apList[1].names[3]);
		assertEquals("新仓库", StubAccounts.acnts.get("1000001").aps.get(1).mApCustName);
	}

	@Test
	public void addRefusesTheNameOfTheCameraEditedLast() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = Host.open(main, R.id.StateSetting);
		Host.devMenu(man, 1, -1, "修改主控信息");
		// Confirming the edit without changes must still leave the camera's name registered, so
		// the add below is refused.
		Host.click(Host.next(man), R.id.AddDeviceOk);
		AddDeviceAct add = Host.open(man, R.id.ButtonInputAdd);
		Host.type(add, R.id.AddDeviceName, main.apList[1].names[0]);
		Host.type(add, R.id.AddDeviceSerial, "1000100120000009");
		Host.type(add, R.id.AddDevicePswd, "123456");
		Host.click(add, R.id.AddDeviceOk);
		assertEquals("设备名称已存在", Host.toast());
		// The refusal adds nothing, and the count stays at seven.
		assertEquals(7, main.apCount);
	}

	@Test
	public void deleteClosesRemovesAndFreesTheLastSlot() throws Exception {
		MainAct main = Host.acntLogin();
		DeviceManAct man = Host.open(main, R.id.StateSetting);
		// The handle is kept before deleting, so the test can check afterwards that the stub
		// camera for it is gone.
		int handle = main.apList[0].handle;
		Host.devMenu(man, 0, -1, "删除主控设备");
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(6, main.apCount);
		// Cameras after the deleted one shift down by one, so "仓库" moves from index 1 to index 0.
		assertEquals("仓库", main.apList[0].names[0]);
		assertNull(StubCams.cam(handle));
		assertEquals(6, StubAccounts.acnts.get("1000001").aps.size());
		assertEquals(6, main.getSharedPreferences("ApList_1000001", 0).getInt("ApCount", 0));
		// The freed last slot must not still refer to the entry that moved down into index 5.
		assertTrue(main.apList[6] != main.apList[5]);
	}

	@Test
	public void fullAccountLoadsInBatchesAndTakesNoMoreCameras() throws Exception {
		// Account 1000002 has 25 cameras. Its login loads all of them in order up to "C25" at
		// index 24.
		MainAct main = Host.next(Host.tryAcntLogin("1000002", "abc123"));
		assertEquals(25, main.apCount);
		assertEquals("C25", main.apList[24].names[0]);
		Host.click(Host.open(main, R.id.StateSetting), R.id.ButtonInputAdd);
		// With the list full, the add button shows the maximum-reached toast instead of opening
		// the add screen.
		assertEquals("主控设备数量已达最大", Host.toast());
	}
}
