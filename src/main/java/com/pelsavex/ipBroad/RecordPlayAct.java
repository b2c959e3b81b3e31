/*
 * Shows the device list for recording playback, with two buttons that open the local recording
 * player and the local snapshot browser. onCreate publishes the activity through the static
 * instance field, resets the static selection and sets MainAct.instance.selectedIndex to 0.
 * onStart builds a fresh RecordDevAdapter each time the screen becomes visible and reapplies that
 * index. instance is cleared in onDestroy, so code that reads it must allow for null.
 */
package com.pelsavex.ipBroad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

public class RecordPlayAct extends MyActivity {
	private String [] entries=null;
    private ListView deviceList;
    private Button playLocalButton;
    private Button viewPictureButton;
	public static RecordPlayAct instance = null;	//实例指针
	static int selectedPosition = -1;
	static View selectedView = null;

	//打开本地录像回放
	static void openLocalPlayback( RecordPlayAct act ) {
		// The path is stored on LocalPbAct's static field before the intent is sent, so the player
		// can read the external storage root when it starts.
		LocalPbAct.storagePath = Environment.getExternalStorageDirectory().getPath();
		act.startActivity( new Intent( act, LocalPbAct.class ) );
	}

	//打开本地图片浏览
	static void openLocalSnapshots( RecordPlayAct act ) {
		act.startActivity( new Intent( act, LocalSnapAct.class ) );
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle( "录像回放");
        instance = this;
        setContentView(R.layout.record_play);
        selectedPosition = -1;
        deviceList = (ListView)findViewById( R.id.listViewDevice );
        playLocalButton = (Button)findViewById( R.id.PlayLocalRecord);
        viewPictureButton = (Button)findViewById( R.id.ViewLocalPicture );
        deviceList.setDividerHeight(0);		//设备列表线高为0

        playLocalButton.setOnClickListener( new RecordPlayFirstClickListener(this) );
        viewPictureButton.setOnClickListener( new RecordPlaySecondClickListener(this) );
        // 默认选中第一个设备
        MainAct.instance.selectedIndex = 0;
        // MainAct's selectedIndex was just forced to 0, so each creation of this screen starts on
        // the first device whatever was chosen before.
        deviceList.setSelection(MainAct.instance.selectedIndex );
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
 		instance = null;
    }
    //切换显示活动
    @Override
    protected void onStart() {
    	super.onStart();
    	// A new adapter is set on every onStart, and the selection is reapplied after it because
    	// setAdapter replaces the list contents.
    	RecordDevAdapter listAdapter = new RecordDevAdapter(this, this);
    	deviceList.setAdapter( listAdapter );
        deviceList.setSelection(MainAct.instance.selectedIndex );
    }
    
    //后台
    @Override
    protected void onStop() {
        super.onStop();         //使界面转为后台
    }
}
