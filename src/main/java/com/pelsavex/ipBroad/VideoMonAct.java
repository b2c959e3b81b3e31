/*
 * Lists the master devices through a DeviceListAdapter2 that is recreated in every onStart. It
 * opens live monitoring for the device at MainAct.instance.selectedIndex. onCreate resets
 * selectedPosition to -1 and the selected index to 0, so the first device is selected on entry.
 * openLiveVideo opens MonPlayAct only for a device that is online and whose audio and video are
 * not cut off.
 */
package com.pelsavex.ipBroad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

public class VideoMonAct extends MyActivity {
		public static VideoMonAct instance = null;
		private ListView deviceList;
		static int selectedPosition = -1;
		static View selectedView = null;

	    // Open live monitoring for the selected device if it is available
	    static void openLiveVideo(VideoMonAct act) {
	    	// apCount is checked first, so apList is never indexed when there is no device; only
	    	// onlineState 1 counts as online.
	    	if(MainAct.instance.apCount == 0) {
	    		Toast.makeText(act, "请先添加主控设备", Toast.LENGTH_LONG).show();
	    	}
	    	else if(MainAct.instance.apList[MainAct.instance.selectedIndex].onlineState != 1) {
	    		Toast.makeText(act, "设备：" + MainAct.instance.apList[MainAct.instance.selectedIndex].names[0]
	    				+ " 不在线!", Toast.LENGTH_SHORT).show();
	    	}
	    	else if(MainAct.instance.apList[MainAct.instance.selectedIndex].avCut) {
	    		Toast.makeText(act, "设备：" + MainAct.instance.apList[MainAct.instance.selectedIndex].names[0]
	    				+ " 已被切断音视频!", Toast.LENGTH_SHORT).show();
	    	}
	    	else {
	    		// Before MonPlayAct opens, JniPingMsUdp is called with the device handle and
	    		// MonPlayAct.device is set to null.
	    		MainAct.instance.JniPingMsUdp(MainAct.instance.apList[MainAct.instance.selectedIndex].handle);
	    		MonPlayAct.device = null;
	    		act.startActivity(new Intent(act, MonPlayAct.class));
	    	}
	    }
		
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setTitle(this.getString(R.string.RealVideo));
	        instance = this;
	        setContentView(R.layout.video_mon);
	        selectedPosition = -1;
	        deviceList = (ListView) findViewById(R.id.listViewDevice);
	        deviceList.setDividerHeight(0);
			MainAct.instance.selectedIndex = 0;
			deviceList.setSelection(MainAct.instance.selectedIndex);
	    }

	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	        instance = null;
	    }

	    @Override
	    protected void onStart() {
	        super.onStart();
	        DeviceListAdapter2 deviceListAdapter = new DeviceListAdapter2(this, this);
	        deviceList.setAdapter(deviceListAdapter);
			deviceList.setSelection(MainAct.instance.selectedIndex);
	    }
	    
	    @Override
	    protected void onStop() {
	        super.onStop();
	    }
}
