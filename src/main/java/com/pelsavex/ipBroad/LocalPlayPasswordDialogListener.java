/*
 * Checks the password typed in the playback dialog: a non-empty entry is encrypted natively and
 * passed with playFilePath to JniPlayFile. A result of 0 marks playback started, sets speed 1 and,
 * if the box is checked, stores the encrypted text. Any other outcome shows a long toast and
 * closes the activity.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class LocalPlayPasswordDialogListener implements DialogInterface.OnClickListener
{
	final LocalPlayAct activity;

	LocalPlayPasswordDialogListener(LocalPlayAct activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		String password = this.activity.passwordEdit.getText().toString();

		if (password.length() > 0)
		{
			String encryptedPswd = MainAct.instance.JniEncryptPswd(password);

			if (MainAct.instance.JniPlayFile(MainAct.instance.playFilePath, encryptedPswd) == 0)
			{
				MainAct.instance.filePlaying = true;
				MainAct.instance.JniPlayFileSetSpeed(1);

				if (this.activity.savePasswordBox.isChecked())
				{
					// The preferences file name ends with acntName, so each account keeps its own
					// saved password under "LocalPbPswd".
					SharedPreferences.Editor editor = this.activity.getSharedPreferences("MainSet" + LoginAcntAct.acntName, Context.MODE_PRIVATE).edit();
					editor.putString("LocalPbPswd", encryptedPswd);
					editor.commit();
				}
				return;
			}
		}

		// empty password or playback refused
		Toast.makeText(this.activity, "密码不正确！", Toast.LENGTH_LONG).show();
		this.activity.finish();
	}
}
