/*
 * Account creation form. onCreate shows a random six-digit code, and the user must type it into
 * the serial field. createAccount checks the input in order (empty fields, code, password length,
 * matching passwords), stopping at the first failure. Valid input is encrypted and sent through
 * the native methods of LoginAcntAct.instance, which must exist. On success the account number and
 * encrypted password are stored in the statics and in the "Login" preferences, and the screen
 * closes.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class CreateAcntAct extends Activity {
	EditText apSerialEdit;
	private TextView confirmCodeText;
	EditText pswdEdit;
	EditText pswdAgainEdit;
	EditText emailEdit;
	private Button createButton;

	String confirmCode;

	/* 校验输入并创建帐号 */
	static void createAccount(CreateAcntAct act) {
		String serial = act.apSerialEdit.getText().toString();
		String pswd = act.pswdEdit.getText().toString();
		String pswdAgain = act.pswdAgainEdit.getText().toString();
		String email = act.emailEdit.getText().toString();

		if (serial.length() == 0 || pswd.length() == 0 || pswdAgain.length() == 0 || email.length() == 0) {
			Toast.makeText(act, "提示：请输入完整信息！", Toast.LENGTH_SHORT).show();
		} else if (!act.confirmCode.equals(serial)) {
			Toast.makeText(act, "提示：验证码不正确！", Toast.LENGTH_SHORT).show();
		} else if (pswd.length() < 6 || pswdAgain.length() < 6) {
			Toast.makeText(act, "提示：密码长度至少为6位！", Toast.LENGTH_SHORT).show();
		} else if (!pswd.equals(pswdAgain)) {
			Toast.makeText(act, "提示：用户密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
		} else {
			String encPswd = LoginAcntAct.instance.JniEncryptPswd(pswd);
			// A negative result is an error code; any other value is the new account number, which
			// is saved as a string.
			int result = LoginAcntAct.instance.JniCreateAccount(serial, encPswd, email);
			if (result < 0) {
				Toast.makeText(act, "创建帐号失败，错误信息：" + ErrorMessages.describeError(result), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(act, "创建帐号成功！", Toast.LENGTH_LONG).show();
				LoginAcntAct.acntName = "" + result;
				LoginAcntAct.acntPswd = encPswd;

				// The keys Acnt and Pswd hold the account and the encrypted password.
				SharedPreferences.Editor editor = act.getSharedPreferences("Login", MODE_PRIVATE).edit();
				editor.putString("Acnt", LoginAcntAct.acntName);
				editor.putString("Pswd", LoginAcntAct.acntPswd);
				// commit writes synchronously, so the login data is stored before finish runs.
				editor.commit();

				act.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("创建帐号");

		setContentView(R.layout.create_acnt);

		apSerialEdit = (EditText) findViewById(R.id.ApSerial);
		confirmCodeText = (TextView) findViewById(R.id.textConfirmCode);
		pswdEdit = (EditText) findViewById(R.id.UserPswd);
		pswdAgainEdit = (EditText) findViewById(R.id.PswdAgain);
		emailEdit = (EditText) findViewById(R.id.UserEmail);

		createButton = (Button) findViewById(R.id.CreateAccount);

		createButton.setOnClickListener(new CreateAcntClickListener(this));

		//-- 生成随机确认码 --//
		confirmCode = String.format("%06d", (int) (Math.random() * 1000000));
		confirmCodeText.setText(confirmCode);
	}
}
