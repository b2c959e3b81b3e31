/*
 * Changes the account password from a dialog. Both fields need six or more characters, and the old
 * one must match LoginAcntAct.acntPswd once encrypted. Only after JniReqChangeAcntPswd returns 0
 * are the static and the "Login" preferences updated with the encrypted new password.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class SysSetChangePswdListener implements DialogInterface.OnClickListener
{
	final SysSetAct activity;
	SysSetChangePswdListener(SysSetAct activity) {
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
		String oldPswd = activity.oldPswdEdit.getText().toString();
		String newPswd = activity.newPswdEdit.getText().toString();
		
		// For example, an old password of five characters stops here with a toast, before any
		// encryption or request.
		if (oldPswd.length() < 6 || newPswd.length() < 6)
		{
			Toast.makeText(activity,"提示：密码长度至少为6位！",Toast.LENGTH_SHORT).show();
			return;
		}
		
		oldPswd = MainAct.instance.JniEncryptPswd(oldPswd);
		// The stored password is kept in encrypted form, so the typed one is compared only after
		// JniEncryptPswd.
		if (!oldPswd.equals(LoginAcntAct.acntPswd))
		{
			Toast.makeText(activity,"原密码不正确！",Toast.LENGTH_LONG).show();
			return;
		}
		
		newPswd = MainAct.instance.JniEncryptPswd(newPswd);
		
		int result = MainAct.instance.JniReqChangeAcntPswd(LoginAcntAct.acntName,oldPswd,newPswd);
		if (result != 0)
		{
			Toast.makeText(activity,"修改帐号密码失败，错误信息："+ErrorMessages.describeError(result),Toast.LENGTH_LONG).show();
			return;
		}
		else
		{
			LoginAcntAct.acntPswd = newPswd;
			SharedPreferences settings = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("Pswd", newPswd);
			editor.commit();
			Toast.makeText(activity,"操作成功",Toast.LENGTH_SHORT).show();
		}
	}
}
