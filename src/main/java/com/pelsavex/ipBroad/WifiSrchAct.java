/*
 * Starts a Wi-Fi scan when opened and lists the access points WifiManager already knows, giving
 * each entry a number, its SSID and the full ScanResult text. A WifiScanReceiver built with this
 * activity is registered for SCAN_RESULTS_AVAILABLE_ACTION in onCreate and in each onResume, and
 * unregistered in each onPause. The options menu offers Refresh to start another scan.
 */
package com.pelsavex.ipBroad;

import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.List;

public class WifiSrchAct extends MyActivity {
    WifiManager wifiManager;
    TextView resultView;
    List scanResults ;
    StringBuilder resultText = new StringBuilder();
    WifiScanReceiver scanReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_srch);
        setTitle("搜索 WIFI 网络信息");
        resultView = (TextView) findViewById(R.id.wifi);
        
        wifiManager =  (WifiManager) getSystemService(WIFI_SERVICE);
        scanReceiver = new WifiScanReceiver(this);
        registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	    wifiManager.startScan();
	    resultView.setText("\nStarting Scan..."+"\n");
		//截取结果记进StringBuilder

		resultText = new StringBuilder();
		// getScanResults gives the last results available, which may be older than the scan just
		// started. Each entry is written as number, SSID and details, followed by a blank line.
		scanResults = wifiManager.getScanResults();
	    if(scanResults==null){
	    	return;
	    }
	    else{	    	
			for (int i = 0; i <scanResults.size(); i++) {
					resultText.append(new Integer(i+1).toString() + ": ");
					resultText.append(((ScanResult)scanResults.get(i)).SSID + ": ");
					resultText.append(((ScanResult)scanResults.get(i)).toString());
					resultText.append("\n\n");
			}
	    }
		resultView.setText(resultText);
    }

    @Override    
    public boolean onCreateOptionsMenu(Menu menu) {    
        menu.add(0,0,0,"Refresh");    
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	// Any menu item starts a new scan, because the chosen item is never checked.
    	wifiManager.startScan();    	
        resultView.setText("Starting Scan");        
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(scanReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        super.onResume();
    } 
}
