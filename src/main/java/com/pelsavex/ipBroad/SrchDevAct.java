/*
 * Searches the network for host devices through MainAct.instance.JniSearchDevice and lists each
 * result by type and IPv4 address. onCreate opens a password dialog prefilled from the account's
 * preferences, and its search and cancel listeners receive this activity. Results arrive through
 * handleDeviceMessage, which appends them to deviceInfos and rebuilds the list. Tapping an entry
 * opens a read-only info dialog whose buttons depend on MainAct.offlineMode. The static instance
 * points to the live activity until onDestroy.
 */
package com.pelsavex.ipBroad;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;

import java.util.ArrayList;

public class SrchDevAct extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static SrchDevAct instance = null;
    EditText devPasswordInput;
    CheckBox savePasswordBox;
    EditText serialInput;
    EditText modelInput;
    EditText ipInput;
    private ListView deviceList;
    private CheckBox hideAddedBox;
	private Button searchAgainButton;
	/**
	 * The number of filled rows in deviceInfos. It is reset to 0 before each search, so new
	 * results overwrite old rows from the start.
	 */
	int resultCount;
	/**
	 * Rows of {serialHi, serialLo, ip, codeVer}, with room for 100 rows as allocated in onCreate.
	 */
	private int[][] deviceInfos;
	/**
	 * Loaded from preferences in onCreate and passed to every search call.
	 */
	String devPassword = null;
	/**
	 * Once set, onStart starts a new search each time the screen becomes visible again.
	 */
	boolean searchPending = false;
	private ArrayList deviceNames = new ArrayList();	

	// 暂无操作
	static void onHideAddedClicked() {
	}

	//重新搜索设备
	static void startSearch( SrchDevAct act ) {
		// The count is reset before the native call, so results from this search start at row 0.
		act.resultCount = 0;
		MainAct.instance.JniSearchDevice( act.devPassword );
	}

	static void resetResultCount( SrchDevAct act ) {
		act.resultCount = 0;
	}

	static void markSearchPending( SrchDevAct act ) {
		act.searchPending = true;
	}

	@Override
	public void onClick( View v ) {
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );		

        setTitle( "搜索主控设备 ");
        instance = this;
        setContentView(R.layout.srch_dev);
        deviceList = (ListView)findViewById( R.id.listViewDev );
        hideAddedBox = (CheckBox)findViewById( R.id.CheckHideAdded );
    	searchAgainButton = (Button)findViewById( R.id.buttonSrchAgain );

        deviceList.setOnItemClickListener( this );
    	hideAddedBox.setOnClickListener( new SrchDevClickListener(this) );
    	searchAgainButton.setOnClickListener( new SrchDevSearchListener(this) );
    	deviceInfos = new int[100][];
    	resultCount = 0;

        //创建对话框
    	AlertDialog.Builder passwordDialog = new AlertDialog.Builder(this);
    	passwordDialog.setTitle("请输入主控设备密码");
    	TableLayout loginText = (TableLayout)getLayoutInflater().inflate(R.layout.srch_dev_pswd,null);
   		//定位到文本框上，设置初始化文本
    	devPasswordInput = (EditText)loginText.findViewById( R.id.editDevPswd );    
   	    savePasswordBox = (CheckBox)loginText.findViewById( R.id.checkSavePswd );
   	    savePasswordBox.setChecked( true );    	
    	// The preferences file is per account: "MainSet" followed by LoginAcntAct.acntName.
    	SharedPreferences pref = getSharedPreferences( "MainSet" + LoginAcntAct.acntName, MODE_PRIVATE );
       	devPassword = pref.getString( "SrchDevPswd","");   	//默认密码为空
       	// A saved password is shown as eight asterisks instead of its text; with nothing saved,
       	// the field stays empty.
       	if( devPassword.length() > 0 )
       		devPasswordInput.setText( "********" );
        passwordDialog.setView(loginText);			//在对话框中显示密码输入窗口
    	//创建按钮监听器
		passwordDialog.setPositiveButton("搜索", new SrchDevPswdListener(this) );
		passwordDialog.setNegativeButton("取消", new SrchDevCancelListener(this));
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
        		
        		// The serial is shown as two zero-padded 8-digit halves: hi 12 and lo 345 give
        		// 0000001200000345.
        		serialInput.setText( String.format( "%1$08d", deviceInfos[position][0] ) 
            			+ String.format( "%1$08d", deviceInfos[position][1] ) );
        		serialInput.setKeyListener( null );
        		
        		modelInput = (EditText)infoText.findViewById( R.id.editDevModel );
        		
        		int codeVer = deviceInfos[position][3];
        		// The top byte of codeVer selects the device type: 0x03000000 gives 3. The shift
        		// is signed, so a top byte of 0x80 or more gives a negative code.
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
        		
        		// The IP is stored with its first octet in the lowest byte: 0x0101A8C0 gives
        		// 192.168.1.1.
        		ipInput.setText( ( deviceInfos[position][2] & 0xFF ) + "." + ( (deviceInfos[position][2] >> 8 ) & 0xFF )
        			+ "." + ( (deviceInfos[position][2] >> 16 ) & 0xFF ) + "." + ( (deviceInfos[position][2] >> 24 ) & 0xFF ) );
        		ipInput.setKeyListener( null );
        		
        		devDialog.setView(infoText);
        // Offline mode offers only the device Wi-Fi change; online mode offers adding the host
        // and, as a neutral button, changing its Wi-Fi.
        if( MainAct.offlineMode ) {
        	devDialog.setPositiveButton("修改设备WIFI", new SrchDevToSetApListener(this) );
        } else {
        	devDialog.setPositiveButton("添加主控", new SrchDevToAddDeviceListener(this) );
            devDialog.setNeutralButton( "修改WIFI", new SrchDevToSetApWifiListener(this) );     
        }
        devDialog.setNegativeButton("取消", null );
        devDialog.show();
    }    
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// A search is repeated here only after markSearchPending has been called, with the count
    	// reset first.
    	if( searchPending ){
	    	resultCount = 0;
	    	MainAct.instance.JniSearchDevice( devPassword );	
    	}
    }
    
    @Override
    protected void onStop() {
        super.onStop();         //使界面转为后台
    }    
    /**
     * Message 124, one device found: {serialHi, serialLo, ip, codeVer} as SrchLoginAct keeps them. With
     * hide-added checked, a device already in the list is left out; the list is rebuilt either way.
     */
    public final boolean handleDeviceMessage( int msgID, int serialHi, int serialLo, int ip, int codeVer ){
    	// Other ids return false, so the caller can handle them itself.
    	if( msgID != 124 )
    		return false;
    	// With hide-added unchecked every device is stored; with it checked, a device is stored
    	// only when findApIndexBySerial returns a negative index for its 16-digit serial.
    	if( !hideAddedBox.isChecked() || MainAct.instance.findApIndexBySerial( String.format( "%1$08d", serialHi )
    			+ String.format( "%1$08d", serialLo ) ) < 0 )
    		deviceInfos[resultCount++] = new int[] { serialHi, serialLo, ip, codeVer };
    	// The labels are rebuilt from all stored rows on each message, so the list keeps
    	// deviceInfos order even when the new device was skipped.
    	deviceNames.clear();
    	for( int i=0; i<resultCount; i++ ) {
    		int devCodeBand = ( deviceInfos[i][3] >> 24 );
    		String devname = ErrorMessages.isCameraBand(devCodeBand) ? "摄像机" : ErrorMessages.isRecorderBand(devCodeBand) ? "录像机"
    				: ErrorMessages.isControllerBand(devCodeBand) ? "控制器" : "未知设备";
    		deviceNames.add( devname + "  (" + ( deviceInfos[i][2] & 0xFF ) + "." + ( (deviceInfos[i][2] >> 8 ) & 0xFF )
    			+ "." + ( (deviceInfos[i][2] >> 16 ) & 0xFF ) + "." + ( (deviceInfos[i][2] >> 24 ) & 0xFF ) + ")" );
    	}
    	deviceList.setAdapter( new ArrayAdapter( this, android.R.layout.simple_list_item_1, deviceNames ) );
    	return true;
    }
}
