/*
 * Manages the master devices in MainAct.instance.apList, shown as groups with their terminals as
 * children, and opens the search, add, edit and about screens. selectedDev and selectedTerm record
 * what the user picked. A selectedTerm of -1 makes the context menu offer master-device actions
 * with ids 1 to 6, otherwise terminal actions with ids 11 and 12, and onContextItemSelected
 * carries them out through native requests on the device's handle. Deleting a device removes it
 * from the account, closes its handle, compacts apList and saves it.
 */
package com.pelsavex.ipBroad;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TableLayout;
import android.widget.Toast;

public class DeviceManAct extends MyActivity {
	public static DeviceManAct instance = null;
	/**
	 * Static, so the show-terminals choice survives recreation; it drives expandOrCollapseAll.
	 */
	static boolean showTerm = false;
	EditText oldPswdEdit, newPswdEdit;
	ExpandableListView deviceList;
	private CheckBox showTermCheck;
	private Button srchTermButton, srchAddButton, inputAddButton;

	/**
	 * -1 means nothing is picked; onCreate resets both on every creation.
	 */
	public int selectedDev = -1, selectedTerm = -1;
	public static String pendingPswd;

	final void refreshList() {
		deviceList.setAdapter(new DeviceManAdapter(this));
		expandOrCollapseAll();
		// Re-expands the selected device after the new adapter and the bulk expand or collapse, so
		// it stays open even when showTerm is off.
		if (selectedDev >= 0 && selectedDev < MainAct.instance.apCount)
			deviceList.expandGroup(selectedDev);
	}

	final void expandOrCollapseAll() {
		for (int k = 0; k < MainAct.instance.apCount; k++) {
			if (showTerm)
				deviceList.expandGroup(k);
			else
				deviceList.collapseGroup(k);
		}
	}

	static void searchTerminals(DeviceManAct act) {
		// The terminal search screen opens only for a selected device whose record says it
		// supports slave devices.
		if (act.selectedDev >= 0 && act.selectedDev < MainAct.instance.apCount) {
			if (!MainAct.instance.apList[act.selectedDev].apDevice.SupportSlaveDev)
				Toast.makeText(act, "所选主控设备不支持受控终端", Toast.LENGTH_SHORT).show();
			else
				act.startActivity(new Intent(act, SrchTermAct.class));
		} else
			Toast.makeText(act, "请选择主控设备", Toast.LENGTH_SHORT).show();
	}

	static void searchDevices(DeviceManAct act) {
		act.startActivity(new Intent(act, SrchDevAct.class));
	}

	static void inputAddDevice(DeviceManAct act) {
		// 25 devices is the limit checked here before the add screen opens.
		if (MainAct.instance.apCount >= 25)
			Toast.makeText(act, "主控设备数量已达最大", Toast.LENGTH_LONG).show();
		else {
			// The manual-add path clears the presets and sets editMode false. The edit path in
			// menu item 4 sets it true.
			MainAct.instance.editMode = false;
			AddDeviceAct.prefillName = null;
			AddDeviceAct.prefillSerial = null;
			act.startActivity(new Intent(act, AddDeviceAct.class));
		}
	}

	static void deleteSelectedDevice(DeviceManAct act) {
		if (act.selectedDev >= 0 && act.selectedDev < MainAct.instance.apCount) {
			MainAct.instance.selectedIndex = act.selectedDev;
			AcntApInfo apInf = new AcntApInfo();
			// names slots: 0 is the customer name, 1 the serial, 2 the user name, 3 the password.
			apInf.mApSerial = MainAct.instance.apList[act.selectedDev].names[1];
			apInf.mApUserName = MainAct.instance.apList[act.selectedDev].names[2];
			apInf.mApUserPswd = MainAct.instance.apList[act.selectedDev].names[3];
			apInf.mApCustName = MainAct.instance.apList[act.selectedDev].names[0];
			// A nonzero result only shows a toast; the device is still closed and removed locally
			// below.
			int nResult = MainAct.instance.JniReqDeleteAccountAp(LoginAcntAct.acntName, LoginAcntAct.acntPswd, apInf);
			if (nResult != 0)
				Toast.makeText(act, "删除失败，错误信息：" + ErrorMessages.describeError(nResult), Toast.LENGTH_LONG).show();
			MainAct.instance.JniCloseApDev(MainAct.instance.apList[act.selectedDev].handle);
			// shift the remaining devices down over the removed one
			for (int k = act.selectedDev; k < MainAct.instance.apCount - 1; k++)
				MainAct.instance.apList[k] = MainAct.instance.apList[k + 1];
			MainAct.instance.apCount--;
			// After the shift the old last slot still holds the same reference as the slot before
			// it, so it is replaced with a fresh TerminalState; for example, deleting index 0 of 3
			// moves entries 1 and 2 down and refills slot 2.
			MainAct.instance.apList[MainAct.instance.apCount] = new TerminalState(MainAct.instance);
			MainAct.instance.saveApList();
			// Deleting the last entry leaves selectedDev past the end, so the selection is
			// cleared; otherwise it now points at the device that moved into that slot.
			if (act.selectedDev >= MainAct.instance.apCount) {
				act.selectedDev = -1;
				MainAct.instance.selectedIndex = -1;
			}
			act.refreshList();
			return;
		}
		Toast.makeText(act, "请选择主控设备", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onContextItemSelected(MenuItem aItem) {
		switch (aItem.getItemId()) {
		// Items 1, 3, 5, 11 and 12 index apList with the selections made before the menu was
		// built, so they rely on those still being set.
		case 1:
			MainAct.instance.JniRequestSetMDevClock(MainAct.instance.apList[selectedDev].handle);
			break;
		case 2:
			AlertDialog.Builder adbchg = new AlertDialog.Builder(this);
			adbchg.setTitle("修改主控设备密码");
			// The edit boxes are stored in fields so they can still be read after this method
			// returns, when the dialog's OK button is pressed.
			TableLayout layout = (TableLayout) this.getLayoutInflater().inflate(R.layout.change_pswd, null);
			oldPswdEdit = (EditText) layout.findViewById(R.id.editOldPswd);
			newPswdEdit = (EditText) layout.findViewById(R.id.editNewPswd);
			adbchg.setView(layout);
			adbchg.setPositiveButton("确定", new DeviceManPasswordDialogListener(this));
			adbchg.setNegativeButton("取消", null);
			adbchg.show();
			break;
		case 3:
			// Sends the opposite of the current avCut state; the menu label built in
			// onCreateContextMenu names the same action.
			if (!MainAct.instance.apList[selectedDev].avCut) {
				MainAct.instance.JniRequestAvCut(MainAct.instance.apList[selectedDev].handle, true);
			} else
				MainAct.instance.JniRequestAvCut(MainAct.instance.apList[selectedDev].handle, false);
			break;
		case 4: // "修改主控信息"
			if (selectedDev >= 0 && selectedDev < MainAct.instance.apCount) {
				MainAct.instance.selectedIndex = selectedDev;
				MainAct.instance.editMode = true;
				startActivity(new Intent(this, AddDeviceAct.class));
			} else
				Toast.makeText(this, "请选择主控设备", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("删除主控设备 : " + MainAct.instance.apList[selectedDev].names[0]);
			adb.setMessage("确定吗？");
			adb.setPositiveButton("是", new DeviceManDeleteListener(this));
			adb.setNegativeButton("否", null);
			adb.show();
			break;
		case 6: // "关于主控设备"
			if (selectedDev >= 0 && selectedDev < MainAct.instance.apCount) {
				MainAct.instance.selectedIndex = selectedDev;
				startActivity(new Intent(this, AboutDeviceAct.class));
			} else
				Toast.makeText(this, "请选择主控设备", Toast.LENGTH_SHORT).show();
			break;
		case 11: // "显示终端状态信息"
			MainAct.instance.JniRequestGetTermParams(MainAct.instance.apList[selectedDev].handle, selectedTerm);
			break;
		case 12: // "解除终端绑定"
			AlertDialog.Builder adb12 = new AlertDialog.Builder(this);
			TermInfo termInfo = MainAct.instance.apList[selectedDev].terms[selectedTerm];
			// With a description file the title uses its name and description; otherwise it uses
			// the manufacturer and device codes as four hex digits each, so codes 0x12 and 0x3
			// with terminal id 0x1F give 0012-0003 - 0000001F.
			if (termInfo.mUiDescFile != null)
				adb12.setTitle("解除绑定 : " + termInfo.mUiDescFile.devName + " - " + termInfo.mUiDescFile.devDesc + " - " + String.format("%1$08X", termInfo.mTermId));
			else
				adb12.setTitle("解除绑定 : " + String.format("%04X", termInfo.mManufCode) + "-"
						+ String.format("%04X", termInfo.mDeviceCode) + " - " + String.format("%1$08X", termInfo.mTermId));
			adb12.setMessage("确定吗？");
			adb12.setPositiveButton("是", new DeviceManUnbindListener(this));
			adb12.setNegativeButton("否", null);
			adb12.show();
			break;
		}
		// Returns true for every item, including ids not handled here.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("设备管理");
		instance = this;
		setContentView(R.layout.device_man);

		deviceList = (ExpandableListView) findViewById(R.id.ElistDeviceList);
		showTermCheck = (CheckBox) findViewById(R.id.CheckShowTerm);
		srchTermButton = (Button) findViewById(R.id.ButtonSrchTerm);
		srchAddButton = (Button) findViewById(R.id.ButtonSrchAdd);
		inputAddButton = (Button) findViewById(R.id.ButtonInputAdd);

		deviceList.setGroupIndicator(null);
		deviceList.setDivider(null);
		showTermCheck.setOnClickListener(new DeviceManToggleListener(this));
		showTermCheck.setChecked(showTerm);
		srchTermButton.setOnClickListener(new DeviceManClickListener(this));
		srchAddButton.setOnClickListener(new DeviceManRefreshListener(this));
		inputAddButton.setOnClickListener(new DeviceManActionListener(this));

		deviceList.setOnGroupClickListener(new DeviceManGroupClickListener(this));
		deviceList.setOnChildClickListener(new DeviceManChildClickListener(this));
		deviceList.setOnItemLongClickListener(new DeviceManItemLongClickListener(this));
		// Long presses on the list open the context menu built in onCreateContextMenu.
		registerForContextMenu(deviceList);
		selectedDev = -1;
		selectedTerm = -1;
	}

	@Override
	public void onCreateContextMenu(ContextMenu aMenu, View aView, ContextMenu.ContextMenuInfo aMenuInfo) {
		// A selectedTerm of -1 means a master device, not a terminal, was picked.
		if (selectedTerm == -1) {
			aMenu.setHeaderTitle("主控操作：" + MainAct.instance.apList[selectedDev].names[0]);
			aMenu.setHeaderIcon(R.drawable.apdev);
			aMenu.add(0, 1, 0, "同步设备时钟");
			aMenu.add(0, 2, 1, "修改设备密码");
			if (!MainAct.instance.apList[selectedDev].avCut)
				aMenu.add(0, 3, 2, "切断音视频");
			else
				aMenu.add(0, 3, 2, "打开音视频");
			aMenu.add(0, 4, 3, "修改主控信息");
			aMenu.add(0, 5, 4, "删除主控设备");
			aMenu.add(0, 6, 5, "关于主控设备");
		} else {
			TermInfo termInfo = MainAct.instance.apList[selectedDev].terms[selectedTerm];
			// 如果终端有描述文件，就用终端名替代厂商代码和设备代码
			if (termInfo.mUiDescFile != null)
				aMenu.setHeaderTitle("终端操作：" + termInfo.mUiDescFile.devName + " - " + termInfo.mUiDescFile.devDesc + " - "
						+ String.format("%1$08X", termInfo.mTermId));
			else
				aMenu.setHeaderTitle("终端操作："
						+ String.format("%04X", termInfo.mManufCode)
						+ "-"
						+ String.format("%04X", termInfo.mDeviceCode)
						+ " - "
						+ String.format("%1$08X", termInfo.mTermId));
			aMenu.setHeaderIcon(R.drawable.working);
			// Statuses 0 and 1 offer only unbinding, 2 and 3 also offer the status request, and
			// any other status adds no items.
			switch (MainAct.instance.apList[selectedDev].terms[selectedTerm].mWorkingStatus) {
			case 0:
				aMenu.add(0, 12, 0, "解除终端绑定");
				break;
			case 1:
				aMenu.add(0, 12, 0, "解除终端绑定");
				break;
			case 2:
			case 3:
				aMenu.add(0, 11, 0, "显示终端状态信息");
				aMenu.add(0, 12, 1, "解除终端绑定");
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Rebuilt on each start so the list reflects the current apList and apCount.
		refreshList();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
