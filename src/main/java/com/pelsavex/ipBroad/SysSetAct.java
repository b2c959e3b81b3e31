/*
 * Offers helpers that open the Wi-Fi search screen, the AP Wi-Fi setup screen, a change-password
 * dialog and an exit confirmation. onCreate wires each button to its own listener class and gives
 * each one this activity. Each static helper here takes the activity as its argument. onCreate
 * hides three buttons and the title, so only the exit button shows, and INVISIBLE views still keep
 * their layout space.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

public class SysSetAct extends Activity {

	private Button wifiSrchButton;
	private Button setApWifiButton;
	private Button changeAcntPswdButton;
	private TextView titleText;
	private Button exitSystemButton;
	
	/**
	 * Filled by showChangePswdDialog each time the dialog is built, and null until then.
	 */
	EditText oldPswdEdit, newPswdEdit;

	static void openWifiSrch(SysSetAct act) {
		act.startActivity(new Intent(act, WifiSrchAct.class));
	}

	static void openSetApWifi(SysSetAct act) {
		// The static flag is set before the activity starts, so it is already in place when
		// SetApWifiAct is created.
		SetApWifiAct.apModeEnabled = true;
		act.startActivity(new Intent(act, SetApWifiAct.class));
	}

	static void showChangePswdDialog(SysSetAct act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		// The title ends with the current account name held in LoginAcntAct.
		builder.setTitle("修改帐号密码 : " + LoginAcntAct.acntName);
		TableLayout layout = (TableLayout) act.getLayoutInflater().inflate(
				R.layout.change_pswd, null);
		// Kept on the activity so SysSetChangePswdListener, which receives act, can reach them. Each
		// opening of the dialog replaces them.
		act.oldPswdEdit = (EditText) layout.findViewById(R.id.editOldPswd);
		act.newPswdEdit = (EditText) layout.findViewById(R.id.editNewPswd);
		builder.setView(layout);
		builder.setPositiveButton("确定", new SysSetChangePswdListener(act));
		// A null listener means Cancel just dismisses the dialog.
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	static void showExitDialog(SysSetAct act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(act.getString(R.string.ExitProgram));
		builder.setMessage(act.getString(R.string.AreYouSureExit));
		// Yes goes to SysSetDialogListener with the activity, while No only dismisses the dialog.
		builder.setPositiveButton(act.getString(R.string.Yes),
				new SysSetDialogListener(act));
		builder.setNegativeButton(act.getString(R.string.No), null);
		builder.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.SysSet));
		setContentView(R.layout.sys_set);
		wifiSrchButton = (Button) findViewById(R.id.buttonWifiSrch);
		setApWifiButton = (Button) findViewById(R.id.buttonSetApWifi);
		changeAcntPswdButton = (Button) findViewById(R.id.buttonChangeAcntPswd);
		titleText = (TextView) findViewById(R.id.textView1);
		exitSystemButton = (Button) findViewById(R.id.buttonExitSystem);

		wifiSrchButton.setOnClickListener(new SysSetClickListener(this));
		setApWifiButton.setOnClickListener(new SysSetSecondClickListener(this));
		changeAcntPswdButton
				.setOnClickListener(new SysSetThirdClickListener(this));
		exitSystemButton
				.setOnClickListener(new SysSetFourthClickListener(this));

		// These views are hidden, not removed; their listeners stay attached, but INVISIBLE views
		// receive no touches.
		wifiSrchButton.setVisibility(View.INVISIBLE);
		setApWifiButton.setVisibility(View.INVISIBLE);
		changeAcntPswdButton.setVisibility(View.INVISIBLE);
		titleText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
