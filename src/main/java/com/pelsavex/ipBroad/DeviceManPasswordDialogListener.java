package com.pelsavex.ipBroad;

import android.content.DialogInterface;
import android.widget.Toast;

final class DeviceManPasswordDialogListener implements DialogInterface.OnClickListener {
	
	// --- Parent Activity ---
	final DeviceManAct activity;

	DeviceManPasswordDialogListener(DeviceManAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		String oldPass = activity.oldPswdEdit.getText().toString();
		String newPass = activity.newPswdEdit.getText().toString();
		// The encrypted new password is stored in pendingPswd before the request is sent.
		DeviceManAct.pendingPswd = MainAct.instance.JniEncryptPswd(newPass);			
		int nRslt = MainAct.instance.JniRequestModifyUser(MainAct.instance.apList[activity.selectedDev].handle, oldPass, newPass);
		// A non-zero result from the modify request is shown as a long toast.
		if(nRslt != 0) {
			Toast.makeText(activity, "原密码不正确！", Toast.LENGTH_LONG).show();
		}
		else {
			// The new password is kept here and in the account, for the next open of the device.
			TerminalState ap = MainAct.instance.apList[activity.selectedDev];
			ap.names[3] = DeviceManAct.pendingPswd;
			MainAct.instance.saveApList();
			AcntApInfo info = new AcntApInfo();
			info.mApSerial = ap.names[1];
			info.mApUserName = ap.names[2];
			info.mApUserPswd = ap.names[3];
			info.mApCustName = ap.names[0];
			MainAct.instance.JniReqModifyAccountAp(LoginAcntAct.acntName, LoginAcntAct.acntPswd, info);
		}
	}
}
