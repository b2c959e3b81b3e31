/*
 * Works like the device-search password dialog, with three differences: it encrypts through
 * LoginAcntAct.instance, searches with the activity's own JniSearchDeviceEx, and saves to one
 * fixed preference file rather than one named per account.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SrchLoginPswdListener implements DialogInterface.OnClickListener
{
	final SrchLoginAct activity;
	
	SrchLoginPswdListener(SrchLoginAct activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		String password = activity.devPasswordInput.getText().toString();
		// Eight asterisks keep the current devPassword, empty text clears it, and any other text
		// is replaced by its encrypted form.
		if (!password.equals("********")) {
			if (password.length() > 0)
				activity.devPassword = LoginAcntAct.instance.JniEncryptPswd(password);
			else 
				activity.devPassword = "";
		}
		
		SrchLoginAct.resetDeviceCount(activity);
		
		activity.JniSearchDeviceEx(activity.devPassword);
		
		if (activity.savePasswordBox.isChecked())
		{
			SharedPreferences settings = activity.getSharedPreferences("MainSet0000000", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("SrchDevPswd", activity.devPassword);
			editor.commit();
		}
		
		SrchLoginAct.markSearchPending(activity);
	}
}
