/*
 * Direct-connect login: searches the network with this class's own native JniSearchDeviceEx, lists
 * the devices found, and on connect hands the results to MainAct in offline mode. Native code
 * reports results through the static Callback_From_JNI, which posts them to instance.handler.
 * handleDeviceMessage appends message-3 results and rebuilds the labels. connectDevice copies the
 * count, table and password into MainAct statics, sets the offline and saved-login flags, then
 * finishes this screen and LoginAcntAct.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;

import java.util.ArrayList;

public class SrchLoginAct extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static SrchLoginAct instance = null;
    EditText devPasswordInput;
    CheckBox savePasswordBox;
    EditText serialInput;
    EditText modelInput;
    EditText ipInput;
    ListView deviceList;
	private Button searchAgainButton;
	private Button connectButton;
	/**
	 * The number of filled rows in deviceInfos; it is also handed to MainAct as apSeedCount on
	 * connect.
	 */
	int deviceCount;
	/**
	 * Rows of {serialHi, serialLo, ip, codeVer}, with room for 100. connectDevice gives MainAct
	 * this same array, and rows past deviceCount are null.
	 */
	int[][] deviceInfos;
	String devPassword = null;
	boolean searchPending = false;
	ArrayList deviceLabels = new ArrayList();	
	
    public Handler handler;
	/**
	 * searchAgain treats a return of 0 as a search that started.
	 */
	public native int JniSearchDeviceEx( String password );

	//重新搜索设备，成功发起时清空列表
	static void searchAgain( SrchLoginAct act ) {
		// When the search does not start, the count and the current list are left as they were.
		if( act.JniSearchDeviceEx( act.devPassword ) == 0 ) {
			act.deviceCount = 0;
			act.deviceLabels.clear();
			act.deviceList.setAdapter( new ArrayAdapter( act, android.R.layout.simple_list_item_1, act.deviceLabels ) );
		}
	}

	//以直连方式进入主界面
	static void connectDevice( SrchLoginAct act ) {
		MainAct.apSeedCount = act.deviceCount;
		MainAct.apAddrTable = act.deviceInfos;
		MainAct.defaultApPswd = act.devPassword;
		MainAct.offlineMode = true;
		// With mainLoginSaved set, SplashAct opens MainAct directly when it is created again.
		SplashAct.mainLoginSaved = true;
		act.startActivity( new Intent( act, MainAct.class ) );
		act.finish();
		// Also closes the account login screen, so neither login screen remains under MainAct.
		LoginAcntAct.instance.finish();
	}

	static void resetDeviceCount( SrchLoginAct act ) {
		act.deviceCount = 0;
	}

	static void markSearchPending( SrchLoginAct act ) {
		act.searchPending = true;
	}
	
	@Override
	public void onClick( View v ) {
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );		
        setTitle( "本地直连设备 ");
        // The handler is created before instance is published, so Callback_From_JNI never finds an
        // instance without a handler.
        handler = new SrchLoginHandler( this );
        instance = this;
        setContentView(R.layout.srch_login);
        deviceList = (ListView)findViewById( R.id.listViewDev );
    	searchAgainButton = (Button)findViewById( R.id.buttonSrchAgain );
    	connectButton = (Button)findViewById( R.id.buttonCnnDev );

        deviceList.setOnItemClickListener( this );
    	searchAgainButton.setOnClickListener( new SrchLoginSearchListener(this) );
    	connectButton.setOnClickListener( new SrchLoginClickListener(this) );
    	deviceInfos = new int[100][];
    	deviceCount = 0;

        //创建对话框
    	AlertDialog.Builder passwordDialog = new AlertDialog.Builder(this);
    	passwordDialog.setTitle("请输入主控设备密码");
    	TableLayout loginText = (TableLayout)getLayoutInflater().inflate(R.layout.srch_dev_pswd,null);
   		//定位到文本框上，设置初始化文本
    	devPasswordInput = (EditText)loginText.findViewById( R.id.editDevPswd );    
   	    savePasswordBox = (CheckBox)loginText.findViewById( R.id.checkSavePswd );
   	    savePasswordBox.setChecked( true );    	
    	// Uses the fixed file "MainSet0000000" rather than one named after an account, as the
    	// device search screen under an account does.
    	SharedPreferences pref = getSharedPreferences( "MainSet" + "0000000", MODE_PRIVATE );
       	devPassword = pref.getString( "SrchDevPswd","");   	//默认密码为空
       	if( devPassword.length() > 0 )
       		devPasswordInput.setText( "********" );
        passwordDialog.setView(loginText);			//在对话框中显示密码输入窗口
    	//创建按钮监听器
		passwordDialog.setPositiveButton("搜索", new SrchLoginPswdListener(this) );
		passwordDialog.setNegativeButton("取消", new SrchLoginCancelListener(this));
		passwordDialog.show();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
    
    @Override
    public void onItemClick( AdapterView parent, View view, int position, long id ){
        AlertDialog.Builder devDialog = new AlertDialog.Builder( this );
       	devDialog.setIcon( R.drawable.apdev );
    	devDialog.setTitle("主控设备信息");
        		TableLayout infoText = (TableLayout)getLayoutInflater().inflate(R.layout.dev_info,null);
        		//定位到文本框上，设置初始化文本
        		serialInput = (EditText)infoText.findViewById( R.id.editDevSerial );
        		
        		serialInput.setText( String.format( "%1$08d", deviceInfos[position][0] ) 
            			+ String.format( "%1$08d", deviceInfos[position][1] ) );
        		serialInput.setKeyListener( null );
        		
        		modelInput = (EditText)infoText.findViewById( R.id.editDevModel );
        		
        		int codeVer = deviceInfos[position][3];
        		int codeBand = ( codeVer >> 24 );	//获取频段代号
        		if( ErrorMessages.isCameraBand(codeBand) )
        			modelInput.setText( "摄像机" );		
        		else if( ErrorMessages.isRecorderBand(codeBand) )
        			modelInput.setText( "录像机" );        				
        		else if( ErrorMessages.isControllerBand(codeBand) )
            		modelInput.setText( "控制器" );
        		else
        			modelInput.setText( "未知设备" );
        		modelInput.setKeyListener( null );
        		
        		ipInput = (EditText)infoText.findViewById( R.id.editIpAddr );
        		
        		ipInput.setText( ( deviceInfos[position][2] & 0xFF ) + "." + ( (deviceInfos[position][2] >> 8 ) & 0xFF )
        			+ "." + ( (deviceInfos[position][2] >> 16 ) & 0xFF ) + "." + ( (deviceInfos[position][2] >> 24 ) & 0xFF ) );
        		ipInput.setKeyListener( null );
        		
        		devDialog.setView(infoText);
        devDialog.setNegativeButton("取消", null );
        devDialog.show();
    }    
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// A search is repeated here only after markSearchPending; the count is reset, but the old
    	// labels stay until the next result arrives.
    	if( searchPending ){
	    	deviceCount = 0;
	    	JniSearchDeviceEx( devPassword );	
    	}
    }
    
    @Override
    protected void onStop() {
        super.onStop();         //使界面转为后台
    }    
    public final boolean handleDeviceMessage( int msgID, int serialHi, int serialLo, int ip, int codeVer){
     	boolean isDevMsg = false;
     	// Only id 3 is handled; any other id returns false and changes nothing.
     	switch( msgID ){
     		case 3:		//搜索到设备
     			int[] pdev = {serialHi, serialLo, ip, codeVer};
     			// Each message appends one row; the table is only reset through searchAgain,
     			// resetDeviceCount or onStart.
     			deviceInfos[deviceCount++] = pdev;
	     		deviceLabels.clear();
	     		// All labels are rebuilt from the stored rows, using the same type and IP decoding
	     		// as the info dialog: the top byte of codeVer for the type, with the lowest ip
	     		// byte as the first octet.
	     		for( int i=0; i<deviceCount; i++ ) {
	     			String devname;
	         		int devCodeBand = ( deviceInfos[i][3] >> 24 );	//获取频段代号    
	        		if( ErrorMessages.isCameraBand(devCodeBand) )
	        			devname = String.format( "摄像机  (%s)",
	        				( deviceInfos[i][2] & 0xFF ) + "." + ( (deviceInfos[i][2] >> 8 ) & 0xFF )
	            			+ "." + ( (deviceInfos[i][2] >> 16 ) & 0xFF ) + "." + ( (deviceInfos[i][2] >> 24 ) & 0xFF ) );		
	        		else if( ErrorMessages.isRecorderBand(devCodeBand) )
	        			devname = String.format( "录像机  (%s)",
	        				( deviceInfos[i][2] & 0xFF ) + "." + ( (deviceInfos[i][2] >> 8 ) & 0xFF )
	            			+ "." + ( (deviceInfos[i][2] >> 16 ) & 0xFF ) + "." + ( (deviceInfos[i][2] >> 24 ) & 0xFF ) );				
	        		else if( ErrorMessages.isControllerBand(devCodeBand) )
	        			devname = String.format( "控制器  (%s)",
	        				( deviceInfos[i][2] & 0xFF ) + "." + ( (deviceInfos[i][2] >> 8 ) & 0xFF )
	            			+ "." + ( (deviceInfos[i][2] >> 16 ) & 0xFF ) + "." + ( (deviceInfos[i][2] >> 24 ) & 0xFF ) );
	        		else
	        			devname = String.format( "未知设备  (%s)",
	        				( deviceInfos[i][2] & 0xFF ) + "." + ( (deviceInfos[i][2] >> 8 ) & 0xFF )
	            			+ "." + ( (deviceInfos[i][2] >> 16 ) & 0xFF ) + "." + ( (deviceInfos[i][2] >> 24 ) & 0xFF ) );
	     			deviceLabels.add( devname );
	     		}
	            // The adapter is replaced on each result, so the list shows every row stored so
	            // far.
	            deviceList.setAdapter( new ArrayAdapter( this, android.R.layout.simple_list_item_1, deviceLabels ) );
     			isDevMsg = true;
     			break;
     		default:
     			break;
     	}
     	return isDevMsg;
	}    
    /**
     * Native code calls this, possibly off the UI thread. Values are posted to instance.handler,
     * created in onCreate, so list updates run on that handler's thread. Without a live instance,
     * and for other message ids, the message is dropped; the payload carries all five ints.
     */
    public static void Callback_From_JNI( int msgID, int param1, int param2, int param3, int param4, int param5 ){
        Message msg;
        switch( msgID ){
        	case 3:		//搜索到设备
	    		msg = new Message();
	    		msg.what = msgID;
	    		msg.obj = new int[] { param1, param2, param3, param4, param5 };
	    		if( instance != null )
	    			instance.handler.sendMessage( msg );
        		    			
        		break;
        }    	
    }    
}
