/*
 * Collects an account name and password, encrypts the password through native code and logs in
 * with JniLoginAccount, which fills the shared static acntInfo. Name and encrypted password live
 * in static fields and in the Login preferences, so other screens and later launches see them;
 * onCreate loads them and onStart puts them back into the fields with the password masked. Buttons
 * are wired to listener classes that call the static helpers with this activity. After a failure
 * the login button stays disabled until enableLogin is called; on success offline mode is cleared
 * and MainAct replaces this screen.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * Camera account login; also the way to account creation, password reset and direct connection.
 */
public class LoginAcntAct extends Activity
{
	/**
	 * Set in onCreate and cleared in onDestroy; null means no account login screen exists.
	 */
	public static LoginAcntAct instance = null;
	public static String acntName = "";
	public static String acntPswd = "";
	public static AcntInfo acntInfo = new AcntInfo();
	EditText acntInput;
	EditText pswdInput;
	private Button loginButton;

	public native String JniEncryptPswd(String pswd);

	public native int JniCreateAccount(String apSerial, String encPswd, String email);

	public native int JniReqSendEmailSecret(String acntName, String email);

	public native int JniReqResetAcntPswd(String acntName, String tempPswd, String newEncPswd);

	/**
	 * Logs in to the account server with the encrypted password. 0 = ok and acntinfo filled,
	 * otherwise an error code.
	 */
	public native int JniLoginAccount(String acntName, String encPswd, AcntInfo acntinfo);

	static void login(LoginAcntAct act)
	{
		String pswd = act.pswdInput.getText().toString();
		// Eight asterisks keep the saved encrypted password.
		if (!pswd.equals("********"))
			acntPswd = act.JniEncryptPswd(pswd);
		acntName = act.acntInput.getText().toString();
		// Disabled before the synchronous native login; only enableLogin turns it back on, also
		// after a failure.
		act.loginButton.setEnabled(false);
		int result = act.JniLoginAccount(acntName, acntPswd, acntInfo);
		if (result != 0)
		{
			LoginLocalAct.showError(act, result, new LoginAcntDialogListener(act));
			return;
		}
		// Stores the encrypted password, never the typed one; commit writes synchronously, so the
		// values are on disk before MainAct starts.
		SharedPreferences.Editor editor = act.getSharedPreferences("Login", MODE_PRIVATE).edit();
		editor.putString("Acnt", acntName);
		editor.putString("Pswd", acntPswd);
		editor.commit();
		MainAct.offlineMode = false;
		SplashAct.mainLoginSaved = true;
		act.startActivity(new Intent(act, MainAct.class));
		// Finishing removes this screen from the back stack, so Back from MainAct does not return
		// here.
		act.finish();
	}

	static void openCreateAcnt(LoginAcntAct act)
	{
		act.startActivity(new Intent(act, CreateAcntAct.class));
	}

	static void openForgetPswd(LoginAcntAct act)
	{
		act.startActivity(new Intent(act, ForgetPswdAct.class));
	}

	static void openSrchLogin(LoginAcntAct act)
	{
		act.startActivity(new Intent(act, SrchLoginAct.class));
	}

	static void enableLogin(LoginAcntAct act)
	{
		act.loginButton.setEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("帐号登录");
		setContentView(R.layout.login_acnt);
		instance = this;
		acntInput = (EditText) findViewById(R.id.editAcntName);
		pswdInput = (EditText) findViewById(R.id.editAcntPswd);
		loginButton = (Button) findViewById(R.id.buttonLogin);
		SharedPreferences pref = getSharedPreferences("Login", MODE_PRIVATE);
		acntName = pref.getString("Acnt", "");
		acntPswd = pref.getString("Pswd", "");
		loginButton.setOnClickListener(new LoginAcntFirstClickListener(this));
		((Button) findViewById(R.id.buttonCreateAcnt)).setOnClickListener(new LoginAcntSecondClickListener(this));
		((Button) findViewById(R.id.buttonForgetPswd)).setOnClickListener(new LoginAcntThirdClickListener(this));
		((Button) findViewById(R.id.buttonSrchLogin)).setOnClickListener(new LoginAcntFourthClickListener(this));
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Shows the saved account, also the one a just created account left here.
		acntInput.setText(acntName);
		// Example: a saved non-empty encrypted password shows as eight asterisks, login then sees
		// exactly that text and keeps acntPswd unchanged; no saved password leaves the field
		// blank.
		pswdInput.setText(acntPswd.length() > 0 ? "********" : "");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		instance = null;
	}
}
