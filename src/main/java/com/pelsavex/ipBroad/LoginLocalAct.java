/*
 * Local broadcast-server login and the shared end of the local and cloud logins. Pressing login
 * stores the trimmed address in localServerIp, disables the button and starts a
 * LoginLocalResolveThread; login itself calls JniLoginLocalServer with serverIp, and
 * loginOnUiThread posts login to the UI thread for callers on other threads. showError and
 * enterMain are static so the other login screens reuse them: enterMain sizes MainAct's device and
 * group tables from the returned counts, records which login mode succeeded in preferences and in
 * SplashAct, and replaces the current screen with MainAct.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * Login to the broadcast server at a typed address (the default start screen).
 */
public class LoginLocalAct extends Activity {

	public static LoginLocalAct instance = null;
	/**
	 * Holds the address as typed and trimmed; this is the value saved to preferences.
	 */
	public static String localServerIp = "";
	/**
	 * login sends serverIp, not localServerIp, and this class only reads it, so whoever runs login
	 * must set it first.
	 */
	public static String serverIp = "";
	EditText serverInput;
	EditText userInput;
	EditText pswdInput;
	private Button loginButton;

	/**
	 * Logs in to the broadcast server. 0 = ok, counts[0] = devices and counts[1] = groups that
	 * JniGetDevInfo/JniGetGrpInfo then serve; otherwise an error code.
	 */
	public native int JniLoginLocalServer(String sServerIp, String sUserName, String sPassword, int[] counts);

	static void openAcntLogin() {
		instance.startActivity(new Intent(instance, LoginAcntAct.class));
	}

	/**
	 * Lets a background thread run login on the UI thread, where the views and dialogs login
	 * touches must be used.
	 */
	static void loginOnUiThread(final LoginLocalAct act) {
		act.runOnUiThread(new Runnable() {
			public void run() {
				act.login();
			}
		});
	}

	static void startLogin(LoginLocalAct act) {
		// trim drops spaces around the address, e.g. a trailing space typed after it.
		localServerIp = act.serverInput.getText().toString().trim();
		// Disabled for the whole resolve-and-login round; it comes back only through enableLogin.
		act.loginButton.setEnabled(false);
		new LoginLocalResolveThread(act).start();
	}

	static void openCloudLogin(LoginLocalAct act) {
		act.startActivity(new Intent(act, LoginCloudAct.class));
		act.finish();
	}

	static void enableLogin(LoginLocalAct act) {
		act.loginButton.setEnabled(true);
	}

	final void login() {
		String user = userInput.getText().toString();
		String pswd = pswdInput.getText().toString();
		int[] counts = new int[2];
		int result = JniLoginLocalServer(serverIp, user, pswd, counts);
		if (result != 0) {
			showError(this, result, new LoginLocalDialogListener(this));
			return;
		}
		SharedPreferences.Editor editor = getSharedPreferences("LoginSet", MODE_PRIVATE).edit();
		// Saves the typed address, not serverIp, so the field refills with what the user entered.
		editor.putString("ServerIp", localServerIp);
		editor.putString("UserName", user);
		editor.putString("UserPswd", pswd);
		editor.commit();
		enterMain(this, counts, true);
	}

	/** The failure dialog of the login screens: the error's text, its button serves the screen's listener. */
	static void showError(Activity act, int result, DialogInterface.OnClickListener listener) {
		// Not cancelable, so Back cannot dismiss the dialog and the passed listener always runs
		// through the button.
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle("登录失败");
		builder.setMessage(ErrorMessages.describeError(result));
		builder.setCancelable(false);
		builder.setPositiveButton("确定", listener);
		builder.show();
	}

	/** Makes MainAct's device and group tables for the counts, saves the login mode and opens MainAct. */
	static void enterMain(Activity act, int[] counts, boolean local) {
		// Each table is rebuilt at full size with fresh objects, e.g. counts {6, 4} gives six
		// DevInfo and four GrpInfo; any earlier tables are dropped.
		MainAct.devCount = counts[0];
		MainAct.devices = new DevInfo[counts[0]];
		for (int i = 0; i < counts[0]; i++)
			MainAct.devices[i] = new DevInfo();
		MainAct.grpCount = counts[1];
		MainAct.groups = new GrpInfo[counts[1]];
		for (int i = 0; i < counts[1]; i++) {
			MainAct.groups[i] = new GrpInfo();
			// Every group gets a fixed 4000-entry pXDevList up front, whatever its member count.
			MainAct.groups[i].pXDevList = new int[4000];
		}
		SharedPreferences.Editor editor = act.getSharedPreferences("LoginSet", MODE_PRIVATE).edit();
		// Both flags are written so exactly one mode is marked; SplashAct's static copies mirror
		// them for the running process.
		editor.putBoolean("IsLocalLogin", local);
		editor.putBoolean("IsCloudLogin", !local);
		editor.commit();
		SplashAct.localLoginSaved = local;
		SplashAct.cloudLoginSaved = !local;
		SplashAct.mainLoginSaved = true;
		act.startActivity(new Intent(act, MainAct.class));
		// Finishing the login screen means Back from MainAct does not return to it.
		act.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("本地服务器登录");
		setContentView(R.layout.login_local);
		instance = this;
		serverInput = (EditText) findViewById(R.id.editServerIp);
		userInput = (EditText) findViewById(R.id.editUserName);
		pswdInput = (EditText) findViewById(R.id.editUserPswd);
		loginButton = (Button) findViewById(R.id.buttonLogin);
		SharedPreferences pref = getSharedPreferences("LoginSet", MODE_PRIVATE);
		serverInput.setText(pref.getString("ServerIp", ""));
		userInput.setText(pref.getString("UserName", ""));
		pswdInput.setText(pref.getString("UserPswd", ""));
		loginButton.setOnClickListener(new LoginLocalFirstClickListener(this));
		((Button) findViewById(R.id.buttonAcntLogin)).setOnClickListener(new LoginLocalSecondClickListener(this));
		((Button) findViewById(R.id.buttonCloudLogin)).setOnClickListener(new LoginLocalThirdClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
}
