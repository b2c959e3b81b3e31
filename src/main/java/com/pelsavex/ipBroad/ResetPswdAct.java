/*
 * Collects an account, a temporary password and a new password, and checks only their lengths
 * before reporting success and closing. The button's ResetPswdClickListener receives this
 * activity, and the static resetPassword reads the three package-private input fields from it.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ResetPswdAct extends Activity {
	EditText accountInput;
	EditText tempPasswordInput;
	EditText newPasswordInput;
    private Button resetButton;

    //检查输入并重设密码
    static void resetPassword( ResetPswdAct act ) {
    	String account = act.accountInput.getText().toString();
    	String tempPassword = act.tempPasswordInput.getText().toString();
    	String newPassword = act.newPasswordInput.getText().toString();
    	// The account is checked first: for example, a 6-character account shows the account
    	// message even when both passwords are long enough.
    	if( account.length() < 7 ) {
    		Toast.makeText( act, "提示：帐号长度至少为7位！", Toast.LENGTH_SHORT ).show();
    	}
    	else if( tempPassword.length() >= 6 && newPassword.length() >= 6 ) {
    		Toast.makeText( act, "操作成功", Toast.LENGTH_SHORT ).show();
    		act.finish();
    	}
    	else {
    		Toast.makeText( act, "提示：密码长度至少为6位！", Toast.LENGTH_SHORT ).show();
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
        setTitle( "重设密码");
        setContentView(R.layout.reset_pswd);
        accountInput = (EditText)findViewById( R.id.UserAccount );
        tempPasswordInput = (EditText)findViewById( R.id.editTempPswd );
        newPasswordInput = (EditText)findViewById( R.id.editNewPswd );
        resetButton = (Button)findViewById( R.id.buttonResetPswd);
        resetButton.setOnClickListener( new ResetPswdClickListener(this) );
    }
}
