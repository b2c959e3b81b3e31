/*
 * Two-step password recovery form that calls the native layer through LoginAcntAct.instance, which
 * must be set. The first button asks for a temporary secret to be mailed for an account and email
 * address. The second sends the account, that temporary password and the encrypted new password
 * for a reset. Both calls return an int, where 0 means success and any other code is shown through
 * ErrorMessages.describeError.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ForgetPswdAct extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle("忘记密码"); 
		setContentView(R.layout.forget_pswd);
		
		accountInput = (EditText)findViewById(R.id.editAccount);
		emailInput = (EditText)findViewById(R.id.editEmail);
		sendPswdButton = (Button)findViewById(R.id.buttonSendPswd);
		tempPswdInput = (EditText)findViewById(R.id.editTempPswd);
		newPswdInput = (EditText)findViewById(R.id.editNewPswd);
		resetPswdButton = (Button)findViewById(R.id.buttonResetPswd);
		sendPswdButton.setOnClickListener(onSendPswd);
		resetPswdButton.setOnClickListener(onResetPswd);
	}
	
	android.view.View.OnClickListener onSendPswd = new android.view.View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			String sAcc = accountInput.getText().toString();
			// Account length is checked first, before any other field is read.
			if(sAcc.length() < 7)
			{
				Toast.makeText(ForgetPswdAct.this, "提示：帐号长度至少为7位！", Toast.LENGTH_SHORT).show();
			}
			else
			{
				String sEmail = emailInput.getText().toString();
				if(sEmail.length() < 5)
				{
					Toast.makeText(ForgetPswdAct.this, "提示：邮箱输入有误！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The result is returned directly, so the outcome is shown at once.
					int nRet = LoginAcntAct.instance.JniReqSendEmailSecret(sAcc, sEmail);
					if(nRet == 0)
						Toast.makeText(ForgetPswdAct.this, "操作成功", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(ForgetPswdAct.this, "操作失败，错误信息：" + ErrorMessages.describeError(nRet), Toast.LENGTH_LONG).show();
				}
			}
		}
	};
	
	android.view.View.OnClickListener onResetPswd = new android.view.View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			String sAcc = accountInput.getText().toString();
			String sTempPswd = tempPswdInput.getText().toString();
			String sNewPswd = newPswdInput.getText().toString();
			if(sAcc.length() < 7)
			{
				Toast.makeText(ForgetPswdAct.this, "提示：帐号长度至少为7位！", Toast.LENGTH_SHORT).show();
			}
			else if(sTempPswd.length() >= 6 && sNewPswd.length() >= 6)
			{
				// Only the new password is encrypted; the temporary one is sent as typed.
				String sEncPswd = LoginAcntAct.instance.JniEncryptPswd(sNewPswd);
				int nRet = LoginAcntAct.instance.JniReqResetAcntPswd(sAcc, sTempPswd, sEncPswd);
				if(nRet == 0)
					Toast.makeText(ForgetPswdAct.this, "操作成功", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(ForgetPswdAct.this, "操作失败，错误信息：" + ErrorMessages.describeError(nRet), Toast.LENGTH_LONG).show();
				// The screen closes after any reset attempt, whether or not it succeeded.
				finish();
			}
			else
			{
				Toast.makeText(ForgetPswdAct.this, "提示：密码长度至少为6位！", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private Button sendPswdButton, resetPswdButton;
	EditText accountInput, emailInput;
	EditText tempPswdInput, newPswdInput;
}
