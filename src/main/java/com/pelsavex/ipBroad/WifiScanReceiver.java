/*
 * When a scan broadcast arrives, rebuilds the owner's result text from
 * wifiManager.getScanResults() and shows it in resultView, one numbered entry per network.
 */
package com.pelsavex.ipBroad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

final class WifiScanReceiver extends BroadcastReceiver {
	final WifiSrchAct owner;

	WifiScanReceiver(WifiSrchAct owner) {
		this.owner = owner;
	}

	public final void onReceive(Context context, Intent intent) {
		// 扫描结束，不考虑用户的网络SSID信息，只要发现就显示
		owner.resultText = new StringBuilder();

		owner.scanResults = owner.wifiManager.getScanResults();

		for (int i = 0; i < owner.scanResults.size(); i++) {
			// Entries are numbered from 1 and list SSID, capabilities, level and frequency.
			owner.resultText.append(new Integer(i + 1).toString() + ". ");
			owner.resultText.append("网络号:" + ((ScanResult) owner.scanResults.get(i)).SSID
					+ "  ");
			owner.resultText.append("加密方式:"
					+ ((ScanResult) owner.scanResults.get(i)).capabilities + "  ");
			owner.resultText.append("信号强度:" + ((ScanResult) owner.scanResults.get(i)).level
					+ "db  ");
			owner.resultText.append("频段:" + ((ScanResult) owner.scanResults.get(i)).frequency
					+ "M  ");
			owner.resultText.append("\n\n");
		}

		owner.resultView.setText(owner.resultText);
	}
}
