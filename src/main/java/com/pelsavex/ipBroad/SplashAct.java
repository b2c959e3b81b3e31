/*
 * Entry screen. On the first creation in the process it reads the saved login choices, shows a
 * full-screen splash and posts SplashDelayRunnable after 500 ms. On later creations it goes
 * straight to MainAct, LoginLocalAct or LoginCloudAct according to static flags, then finishes.
 * The static launched and login flags hold this state for the life of the process; SrchLoginAct
 * sets mainLoginSaved.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class SplashAct extends Activity
{
	int elapsedTicks = 0;
	final int splashDelayMs = 500;
	Handler handler;
	Runnable startRunnable;
	//静态数据
	public static boolean launched = false;
	public static boolean mainLoginSaved = false;
	public static boolean localLoginSaved = false;
	public static boolean cloudLoginSaved = false;

	@Override
	protected void onCreate( Bundle savedInstanceState ){
		super.onCreate( savedInstanceState );
		setTitle( "" );
		// The flags are checked in priority order: main first, then local, then cloud.
		if( launched ){
			if( mainLoginSaved ){
				Intent intent = new Intent( this, MainAct.class );
		    	startActivity( intent );		
			}
			else if( localLoginSaved )
			{
				Intent intent = new Intent( this, LoginLocalAct.class );
		    	startActivity( intent );		
			}
			else if( cloudLoginSaved )
			{
				Intent intent = new Intent( this, LoginCloudAct.class );
		    	startActivity( intent );		
			}
			// Finishes in every branch, including when no flag is set and no screen is opened.
			finish();
		}
		else{
			launched = true;
			SharedPreferences pref = getSharedPreferences( "LoginSet", MODE_PRIVATE );
			localLoginSaved = pref.getBoolean( "IsLocalLogin", false );
			cloudLoginSaved = pref.getBoolean( "IsCloudLogin", false );
			// Exactly one of local and cloud ends up true: with neither saved, local is chosen;
			// with both saved, local is kept and cloud is dropped.
			if( !localLoginSaved && !cloudLoginSaved )
				localLoginSaved = true;
			else if( localLoginSaved && cloudLoginSaved ){
				localLoginSaved = true;
				cloudLoginSaved = false;
			}
			// requestWindowFeature has to come before setContentView; Android throws if features
			// are requested after content is added.
			requestWindowFeature( Window.FEATURE_NO_TITLE );	//去除标题栏
			setContentView(R.layout.splash);
			this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
			elapsedTicks = 0;
			handler = new Handler();
			startRunnable = new SplashDelayRunnable(this);
			handler.postDelayed(startRunnable, splashDelayMs);
		}
	}
	//按键
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ){
		// Every key returns true, including back, so key presses cannot leave the splash while the
		// timer is pending.
		switch (keyCode){
			case KeyEvent.KEYCODE_HOME:
				return true;
		
			case KeyEvent.KEYCODE_BACK:
				return true;
			case KeyEvent.KEYCODE_SEARCH:
				return true;
		}
		return true;
	}


}
