package com.pelsavex.ipBroad;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class LocalPlayPasswordDialogListener implements DialogInterface.OnClickListener
{
	final LocalPlayAct activity;

	LocalPlayPasswordDialogListener(LocalPlayAct paramLocalPlayAct)
	{
		this.activity = paramLocalPlayAct;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		String localObject = this.activity.passwordEdit.getText().toString();

		if (localObject.length() > 0)
		{
			// The encrypted string, not the typed text, is used for playback and for saving.
			String passwordStr = MainAct.instance.JniEncryptPswd(localObject);

			// A return of 0 means playback started. Only then is the speed set and the password
			// saved.
			if (MainAct.instance.JniPlayFile(MainAct.instance.playFilePath, passwordStr) == 0)
			{
				MainAct.instance.filePlaying = true;
				MainAct.instance.JniPlayFileSetSpeed(1);

				if (this.activity.savePasswordBox.isChecked())
				{
					// The password is stored per account under "MainSet" + account, with the key
					// LocalPbPswd.
					SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("MainSet" + LoginAcntAct.acntName, 0).edit();
					localEditor.putString("LocalPbPswd", passwordStr);
					localEditor.commit();
				}
				return;
			}
		}

		// empty password or playback refused
		Toast.makeText(this.activity, "密码不正确！", 1).show();
		this.activity.finish();
	}
}
