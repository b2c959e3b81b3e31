/*
 * Form for adding a device to MainAct's shared device list, or for editing the selected device,
 * depending on MainAct.editMode. onCreate fills the fields either from the selected entry or from
 * the static prefill values. saveDevice checks the name and serial against the other entries. It
 * then either builds, opens and registers a new entry with the account named in LoginAcntAct, or
 * updates the selected entry and sends the change to that account. A successful add and every edit
 * save the list through MainAct.saveApList before the screen closes.
 */
package com.pelsavex.ipBroad;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class AddDeviceAct extends MyActivity {
	/**
	 * Values used to prefill the name and serial when the form opens in add mode; null gives an
	 * empty field.
	 */
	public static String prefillName = null;
	public static String prefillSerial = null;
	EditText nameEdit;
	EditText serialEdit;
	EditText pswdEdit;
	private Button okButton;
	private Button cancelButton;

	/**
	 * Each failed check or failed add shows a toast and returns early, leaving apCount unchanged.
	 */
	void saveDevice() {
		// A name must be unique among the other devices. In edit mode the selected entry is skipped
		// so an edit can keep its own name.
		for (int i = 0; i < MainAct.instance.apCount; i++) {
			if ((!MainAct.instance.editMode || i != MainAct.instance.selectedIndex)
					&& MainAct.instance.apList[i].names[0].equals(nameEdit.getText().toString())) {
				Toast.makeText(this, getString(R.string.PromptDevNameExist), Toast.LENGTH_LONG).show();
				return;
			}
			// Serial duplicates are checked only when adding, because in edit mode onCreate makes
			// the serial field read-only.
			if (!MainAct.instance.editMode
					&& MainAct.instance.apList[i].names[1].equals(serialEdit.getText().toString())) {
				Toast.makeText(this, getString(R.string.PromptDevSerialExist), Toast.LENGTH_LONG).show();
				return;
			}
		}

		if (!MainAct.instance.editMode) {
			// add a new device at the end of the list
			int index = MainAct.instance.apCount;
			// names layout: [0] name, [1] serial, [2] user name, [3] encrypted password.
			MainAct.instance.apList[index].names = new String[4];
			MainAct.instance.apList[index].names[0] = nameEdit.getText().toString();
			MainAct.instance.apList[index].names[1] = serialEdit.getText().toString();
			MainAct.instance.apList[index].names[2] = "admin";
			MainAct.instance.apList[index].names[3] = MainAct.instance.JniEncryptPswd(pswdEdit.getText().toString());
			MainAct.instance.apList[index].openMode = 0;
			MainAct.instance.apList[index].almCut = false;
			MainAct.instance.apList[index].almIr = false;
			MainAct.instance.apList[index].almMd = false;
			MainAct.instance.apList[index].almIn1 = false;
			MainAct.instance.apList[index].almIn2 = false;
			// Every new entry gets 20 terminal slots, and each slot starts with its alarm enabled.
			MainAct.instance.apList[index].terms = new TermInfo[20];
			MainAct.instance.apList[index].termAlarm = new boolean[20];
			for (int i = 0; i < 20; i++) {
				MainAct.instance.apList[index].terms[i] = new TermInfo();
				MainAct.instance.apList[index].termAlarm[i] = true;
			}
			// The device is opened before it is registered with the account, so a failed
			// registration below has to close the handle again.
			int handle = MainAct.instance.JniOpenApDev(MainAct.instance.apList[index].names[1],
					MainAct.instance.apList[index].names[2], MainAct.instance.apList[index].names[3],
					MainAct.instance.apList[index].openMode, true);
			// A negative handle is an error code, and it is shown through describeError.
			if (handle < 0) {
				Toast.makeText(this, getString(R.string.ConnectFailedInfo) + ErrorMessages.describeError(handle),
						Toast.LENGTH_LONG).show();
				return;
			}
			MainAct.instance.apList[index].handle = handle;
			AcntApInfo info = new AcntApInfo();
			info.mApSerial = MainAct.instance.apList[index].names[1];
			info.mApUserName = MainAct.instance.apList[index].names[2];
			info.mApUserPswd = MainAct.instance.apList[index].names[3];
			info.mApCustName = MainAct.instance.apList[index].names[0];
			int ret = MainAct.instance.JniReqAddAccountAp(LoginAcntAct.acntName, LoginAcntAct.acntPswd, info);
			// On failure apCount stays as it was, so the partly filled slot at apList[apCount] is
			// not counted and the next add overwrites it.
			if (ret != 0) {
				MainAct.instance.JniCloseApDev(MainAct.instance.apList[index].handle);
				Toast.makeText(this, getString(R.string.AddFailedInfo) + ErrorMessages.describeError(ret),
						Toast.LENGTH_LONG).show();
				return;
			}
			// selectedIndex is set to the old apCount, which is the new entry's index, before
			// apCount is raised.
			MainAct.instance.selectedIndex = MainAct.instance.apCount;
			MainAct.instance.apList[index].openState = 1;
			MainAct.instance.apCount++;
			MainAct.instance.saveApList();
			MainAct.instance.JniRequestGetTermList(MainAct.instance.apList[index].handle);
			finish();
			return;
		}

		int index = MainAct.instance.selectedIndex;
		MainAct.instance.apList[index].names[0] = nameEdit.getText().toString();
		// The field still holds the eight-asterisk placeholder from onCreate unless the user typed
		// something else. Only a changed value is encrypted and stored, so an untouched field
		// keeps the stored encrypted password.
		if (!pswdEdit.getText().toString().equals("********")) {
			MainAct.instance.apList[index].names[3] = MainAct.instance.JniEncryptPswd(pswdEdit.getText().toString());
		}
		MainAct.instance.saveApList();
		// The device is reopened with the edited credentials only when it is not already open.
		// A negative result is an error code, not a handle.
		if (MainAct.instance.apList[index].openState != 1) {
			int handle = MainAct.instance.JniOpenApDev(
					MainAct.instance.apList[index].names[1], MainAct.instance.apList[index].names[2],
					MainAct.instance.apList[index].names[3], MainAct.instance.apList[index].openMode, false);
			if (handle >= 0)
				MainAct.instance.apList[index].handle = handle;
		}
		AcntApInfo info = new AcntApInfo();
		info.mApSerial = MainAct.instance.apList[index].names[1];
		info.mApUserName = MainAct.instance.apList[index].names[2];
		info.mApUserPswd = MainAct.instance.apList[index].names[3];
		info.mApCustName = MainAct.instance.apList[index].names[0];
		int ret = MainAct.instance.JniReqModifyAccountAp(LoginAcntAct.acntName, LoginAcntAct.acntPswd, info);
		// A failed account update only shows a toast: the local edit is already saved and the
		// screen still closes.
		if (ret != 0) {
			Toast.makeText(this, getString(R.string.ModifyFailedInfo) + ErrorMessages.describeError(ret),
					Toast.LENGTH_LONG).show();
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MainAct.instance.editMode) {
			setTitle(getString(R.string.ModifyDevice));
		} else {
			setTitle(getString(R.string.AddDevice));
		}

		setContentView(R.layout.add_device);
		nameEdit = (EditText) findViewById(R.id.AddDeviceName);
		serialEdit = (EditText) findViewById(R.id.AddDeviceSerial);
		pswdEdit = (EditText) findViewById(R.id.AddDevicePswd);
		okButton = (Button) findViewById(R.id.AddDeviceOk);
		cancelButton = (Button) findViewById(R.id.AddDeviceCancel);

		if (MainAct.instance.editMode) {
			nameEdit.setText(MainAct.instance.apList[MainAct.instance.selectedIndex].names[0]);
			serialEdit.setText(MainAct.instance.apList[MainAct.instance.selectedIndex].names[1]);
			// Removing the key listener makes the serial read-only in edit mode, which is what
			// lets saveDevice skip the serial duplicate check there.
			serialEdit.setKeyListener(null);
			// saveDevice compares the field against this placeholder to tell whether the password
			// was changed.
			pswdEdit.setText("********");
		} else {
			if (prefillName == null) nameEdit.setText(""); else nameEdit.setText(prefillName);
			if (prefillSerial == null) serialEdit.setText(""); else serialEdit.setText(prefillSerial);
			pswdEdit.setText("");
		}
		okButton.setOnClickListener(new AddDeviceClickListener (this));
		cancelButton.setOnClickListener(new AddDeviceFinishListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
