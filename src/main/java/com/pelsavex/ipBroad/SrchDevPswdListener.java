/*
 * Starts a device search from the password dialog. It updates devPassword from the input, resets
 * the result count, runs the search with that password, saves the password in the account's
 * "MainSet" preferences if the box is checked, and then marks the search pending.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SrchDevPswdListener implements DialogInterface.OnClickListener
{
	final SrchDevAct activity;
	
	SrchDevPswdListener(SrchDevAct activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		String password = activity.devPasswordInput.getText().toString();
		// A field left as eight asterisks keeps the stored devPassword; other text is encrypted,
		// and empty text clears it.
		if (!password.equals("********")) {
			if (password.length() > 0)
				activity.devPassword = MainAct.instance.JniEncryptPswd(password);
			else 
				activity.devPassword = "";
		}
		
		// resetResultCount runs before the search call and markSearchPending after it.
		SrchDevAct.resetResultCount(activity);
		
		MainAct.instance.JniSearchDevice(activity.devPassword);
		
		if (activity.savePasswordBox.isChecked())
		{
			SharedPreferences settings = activity.getSharedPreferences("MainSet" + LoginAcntAct.acntName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("SrchDevPswd", activity.devPassword);
			editor.commit();
		}
		
		SrchDevAct.markSearchPending(activity);
	}
}
