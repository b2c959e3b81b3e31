/*
 * Cloud login screen: fills its fields from the LoginSet preferences and, on the login button,
 * calls JniLoginCloudServer with the typed account and password. A nonzero result shows
 * LoginLocalAct's error dialog with this screen's dialog listener and leaves the button disabled
 * until enableLogin. Zero saves the credentials as typed and hands the returned counts to
 * LoginLocalAct.enterMain, which builds MainAct's tables, records the cloud mode and finishes this
 * activity.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * Login through the cloud: the account server names the broadcast server, which is then logged in to.
 */
public class LoginCloudAct extends Activity {

	public static LoginCloudAct instance = null;
	EditText acntInput;
	EditText pswdInput;
	private Button loginButton;

	/**
	 * Logs in to the account server, then to the broadcast server it names. 0 = ok, counts[0] =
	 * devices and counts[1] = groups that JniGetDevInfo/JniGetGrpInfo then serve; otherwise an error code.
	 */
	public native int JniLoginCloudServer(String sAcntName, String sPassword, int[] counts);

	/**
	 * Uses the static instance, so it works only while this screen exists; this screen stays open
	 * beneath the account login.
	 */
	static void openAcntLogin() {
		instance.startActivity(new Intent(instance, LoginAcntAct.class));
	}

	static void login(LoginCloudAct act) {
		String acnt = act.acntInput.getText().toString();
		String pswd = act.pswdInput.getText().toString();
		// Stays disabled after a failure until enableLogin runs.
		act.loginButton.setEnabled(false);
		int[] counts = new int[2];
		int result = act.JniLoginCloudServer(acnt, pswd, counts);
		if (result != 0) {
			LoginLocalAct.showError(act, result, new LoginCloudDialogListener(act));
			return;
		}
		SharedPreferences.Editor editor = act.getSharedPreferences("LoginSet", MODE_PRIVATE).edit();
		editor.putString("CloudAcnt", acnt);
		// The password is stored as typed, unlike the account login, which stores only its
		// encrypted form.
		editor.putString("CloudPswd", pswd);
		editor.commit();
		// Passing false records a cloud login, so IsCloudLogin becomes true and IsLocalLogin
		// false.
		LoginLocalAct.enterMain(act, counts, false);
	}

	static void openLocalLogin(LoginCloudAct act) {
		act.startActivity(new Intent(act, LoginLocalAct.class));
		// Finishing makes the local login replace this screen rather than stack on top of it.
		act.finish();
	}

	static void enableLogin(LoginCloudAct act) {
		act.loginButton.setEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("云服务器登录");
		setContentView(R.layout.login_cloud);
		instance = this;
		acntInput = (EditText) findViewById(R.id.editCloudAcnt);
		pswdInput = (EditText) findViewById(R.id.editCloudPswd);
		loginButton = (Button) findViewById(R.id.buttonLogin);
		SharedPreferences pref = getSharedPreferences("LoginSet", MODE_PRIVATE);
		acntInput.setText(pref.getString("CloudAcnt", ""));
		pswdInput.setText(pref.getString("CloudPswd", ""));
		loginButton.setOnClickListener(new LoginCloudFirstClickListener(this));
		((Button) findViewById(R.id.buttonLocalLogin)).setOnClickListener(new LoginCloudSecondClickListener(this));
		((Button) findViewById(R.id.buttonAcntLogin)).setOnClickListener(new LoginCloudThirdClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
}
