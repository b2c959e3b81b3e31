/*
 * Shows one list entry that either describes the available app update or says the app is current,
 * using the version data held by MainAct.instance. versionItems is filled before
 * SoftUpdateListAdapter is created with this activity. When an upgrade is available, tapping the
 * entry closes this screen and asks MainAct to show its upgrade dialog.
 */
package com.pelsavex.ipBroad;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class SoftUpdateAct extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView versionList;
    ArrayList versionItems = new ArrayList();
				
	// 软件更新活动
    @Override
    public void onClick( View v ) {

    }
    //创建
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setTitle( getString(R.string.VerUpdate_2) );
        setContentView(R.layout.soft_update);
        versionList = (ListView)findViewById( R.id.listViewVerInfo );
        versionList.setOnItemClickListener( this );
        versionItems.clear();
    	String versionItem = "";
        if( MainAct.instance.isUpgradeAvailable() ) {
        	// mNewestVersion keeps the major version in its top byte and the minor version in the
        	// next byte: 0x01020000 gives 1 and 2, shown as "V1.2". The low 16 bits are not shown.
        	int mainVer = ( MainAct.instance.appSoftVerInfo.mNewestVersion >> 24 ) & 0xFF;
        	int subVer = ( MainAct.instance.appSoftVerInfo.mNewestVersion >> 16 ) & 0xFF;
            versionItem = "V" + mainVer + "." + subVer + " :\n" + MainAct.instance.appSoftVerInfo.mVerDesc;
        } else {
            versionItem = getString(R.string.IsLatestVer);
        }
        versionItems.add( versionItem );
        SoftUpdateListAdapter listAdapter = new SoftUpdateListAdapter( this );
        versionList.setAdapter( listAdapter );
    }
    
    // 销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    // 切换显示
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    // 显示到后台
    @Override
    protected void onStop() {
        super.onStop();         //使界面转为后台
    }  
    
    // 列表点击事件
    @Override
    public void onItemClick( AdapterView parent, View view, int position, long id ) {
        // Availability is checked again on each tap, so when no upgrade is available a tap does
        // nothing. The dialog belongs to MainAct, so it can still be shown after this screen
        // finishes.
        if( MainAct.instance.isUpgradeAvailable() ) {
        	this.finish();
            MainAct.instance.showUpgradeDialog();
        }
    }
}
