/*
 * Shows the model, IP address and BIOS version of the device currently selected in MainAct. It
 * passes an empty AboutDevInfo and that device's handle to JniAboutDevInfo, then puts each label
 * string in front of the value that was filled in.
 */
package com.pelsavex.ipBroad;

import android.os.Bundle;
import android.widget.TextView;

public class AboutDeviceAct extends MyActivity {
	private TextView modelText;
	private TextView ipText;
	private TextView biosText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int index = MainAct.instance.selectedIndex;
		setTitle(getString(R.string.About_0) + MainAct.instance.apList[index].names[0]);
		setContentView(R.layout.about_dev);
		modelText = (TextView) findViewById(R.id.textDevModal);
		ipText = (TextView) findViewById(R.id.textIpAddr);
		biosText = (TextView) findViewById(R.id.textBiosVer);
		AboutDevInfo dev = new AboutDevInfo();
		MainAct.instance.JniAboutDevInfo(MainAct.instance.apList[index].handle, dev);
		// A field still null after the call leaves its text view with the text the layout gave it.
		if (dev.ProductModel != null) {
			modelText.setText(getString(R.string.DeviceModel_0) + dev.ProductModel);
		}
		if (dev.ApLocalIp != null) {
			ipText.setText(getString(R.string.IpAddress_0) + dev.ApLocalIp);
		}
		if (dev.BiosVer != null) {
			biosText.setText(getString(R.string.BiosVersion_0) + dev.BiosVer);
		}
	}
}
