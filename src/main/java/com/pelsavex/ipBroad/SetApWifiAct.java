/*
 * Scans nearby Wi-Fi networks, lists every SSID except the host device's hotspot named by apSsid,
 * and in AP mode joins that hotspot automatically. startScan registers SetApWifiReceiver for
 * scan-result broadcasts and starts a scan. updateWifiList reads the results, rebuilds ssidList
 * and capabilityList, adds the host network once, and rescans while retries remain and the host is
 * missing. Picking an entry opens a password dialog handled by SetApWifiConfirmListener. onDestroy
 * unregisters the receiver and, in AP mode, disconnects through MainAct and re-enables the earlier
 * network if this screen added the host.
 */
package com.pelsavex.ipBroad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SetApWifiAct extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static String apSsid = "ACME_AP100";

    /**
     * A static flag shared by all instances: when true it turns on saving the current network,
     * joining the host hotspot, rescanning and restoring on exit.
     */
    public static boolean apModeEnabled = true;
    public static String devSerial = null;
    public static String devPswd = null;
    WifiManager wifiManager;
    SetApWifiReceiver scanReceiver;
    List scanResults;
    private ListView wifiList;
    EditText passwordInput;
    String selectedSsid;
    private Button searchButton;
    private ArrayList ssidList = new ArrayList();
    ArrayList<String> capabilityList = new ArrayList<String>();

    /**
     * The number of extra scans still allowed while the host hotspot is not seen; it is set to 3
     * only in AP mode, otherwise it stays 0.
     */
    private int retryCount = 0;
    /**
     * The network that was connected when the screen opened; -1 means none, and onDestroy restores
     * it only when it is not -1.
     */
    private int savedNetworkId = -1;
    /**
     * Set once the host network has been added, so later list updates do not add it again and
     * onDestroy knows to switch back.
     */
    private boolean addedNetwork = false;

    @Override
    public void onClick( View v ) {
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setTitle( "设置主控设备 WIFI 网络");
        setContentView(R.layout.set_ap_wifi);
        wifiList = (ListView)findViewById( R.id.listViewWifi );
        searchButton = (Button)findViewById( R.id.buttonReSrchWifi);
        wifiList.setOnItemClickListener( this );
        searchButton.setOnClickListener( new SetApWifiClickListener(this) );

        if (apModeEnabled) {
            // Remembers the current connection before the host hotspot is joined, so onDestroy can
            // return to it.
            WifiManager wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
            WifiInfo current = wifi.getConnectionInfo();
            if (current != null)
                savedNetworkId = current.getNetworkId();
            // With the host never found, updateWifiList rescans while retryCount is 3, 2 and 1,
            // then shows the failure toast on the next miss at 0.
            retryCount = 3;
        }
        startScan();
        updateWifiList();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // scanReceiver is always set here, because onCreate calls startScan, which registers it.
        unregisterReceiver( scanReceiver );
        if (apModeEnabled) {
            MainAct.instance.JniDisconnectApWifiHost();
            // Restores only when this screen added the host network and a previous network id was
            // saved.
            if (addedNetwork && savedNetworkId != -1) {
                WifiManager wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
                wifi.enableNetwork(savedNetworkId, true);
            }
        }
    }
    //开始扫描wifi
    final void startScan() {
		// wifi初始化，获取连接信息
		wifiManager = (WifiManager)getSystemService( Context.WIFI_SERVICE );
		// 注册一个广播接收器，监听搜索wifi广播
		// Registered once; later calls, including each retry, only start a new scan.
		if( scanReceiver == null ) {
			scanReceiver = new SetApWifiReceiver( this );
			registerReceiver( scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		}
		wifiManager.startScan();    	
    }
    
    //更新wifi列表
    final void updateWifiList()
    {
    	int i;
		// Both lists are cleared and refilled in the same loop, so index i in ssidList matches
		// index i in capabilityList.
		ssidList.clear();
		capabilityList.clear();
		// Null results end the update early, before the adapter is replaced and before any retry
		// or failure toast.
		scanResults = wifiManager.getScanResults();
		if( scanResults == null )
			return;
		boolean foundHost = false;
		for( i=0; i<scanResults.size(); i++ )
		{
			// Entries whose SSID equals apSsid never reach the list: results [A, host, B] give
			// ssidList [A, B].
			if( !((ScanResult)scanResults.get( i )).SSID.equals(apSsid) )
			{
				ssidList.add( "" + ((ScanResult)scanResults.get( i )).SSID );
				capabilityList.add( "" + ((ScanResult)scanResults.get( i )).capabilities );
			}
			else
			{
				// The host network is added once, not again on each later list update.
				if( apModeEnabled && !addedNetwork )
				{
					// 自动连接主控设备热点
					WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					// Builds a WPA2 personal profile: RSN protocol, WPA_PSK key management and
					// TKIP/CCMP ciphers. The SSID and key are wrapped in double quotes, as
					// WifiConfiguration expects for text values.
					WifiConfiguration config = new WifiConfiguration();
					config.SSID = "\"ACME_AP100\"";
					config.preSharedKey = "\"AP_PASSWORD\"";
					config.hiddenSSID = false;
					config.status = WifiConfiguration.Status.ENABLED;
					config.allowedGroupCiphers.set( WifiConfiguration.GroupCipher.TKIP );
					config.allowedGroupCiphers.set( WifiConfiguration.GroupCipher.CCMP );
					config.allowedKeyManagement.set( WifiConfiguration.KeyMgmt.WPA_PSK );
					config.allowedPairwiseCiphers.set( WifiConfiguration.PairwiseCipher.TKIP );
					config.allowedPairwiseCiphers.set( WifiConfiguration.PairwiseCipher.CCMP );
					config.allowedProtocols.set( WifiConfiguration.Protocol.RSN );
					int networkId = wifi.addNetwork( config );
					Log.e( "WifiPreference", "add Network returned " + networkId );
					// enableNetwork with disableOthers true makes the newly added host network the
					// one the device connects to.
					Log.e( "WifiPreference", "enableNetwork returned " + wifi.enableNetwork( networkId, true ) );
					addedNetwork = true;
				}
                foundHost = true;
			}
		}
        // The adapter is replaced on every update, so the list always shows the latest filtered
        // scan.
        wifiList.setAdapter( new ArrayAdapter( this, android.R.layout.simple_list_item_1, ssidList ) );
        // Retries only in AP mode while the host is missing; each retry spends one count and
        // starts another scan.
        if (apModeEnabled && !foundHost && retryCount > 0) {
            retryCount--;
            startScan();
        } else if (apModeEnabled && !foundHost && retryCount <= 0) {
            Toast.makeText( this, "连接主控设备 WIFI 热点失败，请确认主控设备热点模式是否正常开启！", Toast.LENGTH_LONG ).show();
        }
    }
    
    // 点击选择wifi操作，弹出对话框
    int selectedPosition = -1;
    @Override
    public void onItemClick( AdapterView parent, View view, int position, long id ){
    	// 选择列表范围内的项目
    	if( position >= 0 && position < scanResults.size() ){
    		// Marks the tapped row red and makes the other rows transparent; only rows that
    		// currently have views are children of the list.
    		for( int i=0; i<parent.getCount(); i++ ){  	//从0开始的
    			View v = parent.getChildAt( i );	//获取单个View对象，即列表的项  	
    			if( v != null ){  	//当前项不为空时
    				if( v == view ) 	//被点击的项改变背景颜色
    					v.setBackgroundColor( Color.RED );	//选中rgb为255,0,0
    				else		//其它的恢复默认颜色
    					v.setBackgroundColor( 0x00000000 );	//设置为透明
    			}
    		}		
		
	    	AlertDialog.Builder dialog = new AlertDialog.Builder( this );       //创建新对话框（模板）
			
	        // selectedSsid and selectedPosition are kept on the activity, where
	        // SetApWifiConfirmListener, which is given this activity, can reach them.
	        selectedSsid = (String)ssidList.get( position );
	        
            selectedPosition = position;

	        //对话框标题
	        dialog.setTitle("请输入WIFI网络 [" +  selectedSsid +"] 的登录密码：(至少8位)");			
	        // A new EditText is made for each dialog, so passwordInput always refers to the field
	        // in the latest dialog.
	        passwordInput = new EditText( this );
	        dialog.setView( passwordInput );
	        dialog.setPositiveButton( "确定", new SetApWifiConfirmListener(this) );
			dialog.setNegativeButton( "取消", null );
			dialog.show();
    	}
    	else
    	{
    		Toast.makeText( this, "选择无效，选项：" + position, Toast.LENGTH_SHORT ).show();
    	}
    }
}
