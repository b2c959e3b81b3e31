/*
 * Returns the device's Wi-Fi MAC address as an upper-case, colon-separated string, picking the
 * source by SDK level: WifiManager below 23, the wlan0 sysfs file at 23, and the wlan0
 * NetworkInterface from 24. Each source falls back to the fixed default address when its data is
 * missing or its read fails, and getMacAddress turns a null into that default too.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class MacAddressUtils {

	/**
	 * Reads the wlan0 MAC address from sysfs (used on Android 6.0); an empty
	 * line falls back to the eth0 address.
	 */
	private static String readWlan0Address() {
		String result = "";
		String macAddress;
		try {
			Process localProcess = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(
					localProcess.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			// first line wins; end of stream keeps the default address
			macAddress = "02:00:00:00:00:00";
			// result starts as "" rather than null, so the loop reads at least one line.
			while (result != null) {
				result = input.readLine();
				if (result != null) {
					macAddress = result.trim();
					break;
				}
			}
			input.close();
			localProcess.destroy();

		} catch (Exception e) {
			e.printStackTrace();
			macAddress = "02:00:00:00:00:00";
		}
		// Reached only when the first line was blank after trimming, because a read error or an
		// empty stream leaves the default address.
		if ("".equals(macAddress) || macAddress == null) {
			// for example eth0
			try {
				FileReader mFileReader = new FileReader("/sys/class/net/eth0/address");
				String allText = readAll(mFileReader);
				mFileReader.close();
				// Keeps the first 17 characters, six hex pairs and five colons, so
				// "aa:bb:cc:dd:ee:ff\n" becomes "AA:BB:CC:DD:EE:FF"; a shorter file throws, is
				// caught, and leaves the blank value.
				macAddress = allText.toUpperCase().substring(0, 17);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return macAddress;
	}

	/**
	 * Returns the Wi-Fi MAC address in upper case, choosing the lookup by SDK
	 * level.
	 */
	public static String getMacAddress(Context context) {
		String macAddress = "02:00:00:00:00:00";
		// The three branches cover every SDK level, so exactly one lookup runs.
		if (Build.VERSION.SDK_INT < 23) {
			macAddress = getMacFromWifiManager(context);
		} else if ((Build.VERSION.SDK_INT >= 23)
				&& (Build.VERSION.SDK_INT < 24)) {
			macAddress = readWlan0Address();
		} else if (Build.VERSION.SDK_INT >= 24) {
			macAddress = getMacFromNetworkInterfaces();
		}
		// getMacFromWifiManager can return null, for instance when getConnectionInfo fails or
		// returns null.
		if (macAddress == null) {
			macAddress = "02:00:00:00:00:00";
		}
		return macAddress.trim().toUpperCase(Locale.ENGLISH);
	}

	private static String readAll(Reader rd) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Reads in chunks of 4096 characters until read returns -1 at end of stream.
		char[] buffer = new char[4 * 1024];
		int read = rd.read(buffer);
		while (read >= 0) {
			sb.append(buffer, 0, read);
			read = rd.read(buffer);
		}
		return sb.toString();
	}
	private static String getMacFromNetworkInterfaces() {
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				// Only the interface named wlan0, in any case, is used; if none matches, or
				// enumeration throws, the default address is returned.
				if (intf.getName().equalsIgnoreCase("wlan0")) {
					byte[] mac = intf.getHardwareAddress();
					if (mac == null) {
						return "";
					}
					StringBuilder buf = new StringBuilder();
					for (byte aMac : mac) {
						// %02X prints a byte as two unsigned hex digits, so -1 gives "FF"; the
						// trailing colon is then removed.
						buf.append(String.format("%02X:", aMac));
					}
					if (buf.length() > 0) {
						buf.deleteCharAt(buf.length() - 1);
					}
					return buf.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "02:00:00:00:00:00";
	}
	/**
	 * Before Android 6.0 the MAC address comes from WifiManager.
	 */
	private static String getMacFromWifiManager(Context context) {
		String macAddress;
		if (context == null) {
			return "02:00:00:00:00:00";
		}
		WifiManager wifiMgr = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = null;
		if (wifiMgr == null) {
			return "02:00:00:00:00:00";
		}
		// An exception here is swallowed, and wifiInfo stays null, which leads to the null return
		// below.
		try {
			wifiInfo = wifiMgr.getConnectionInfo();
		} catch (Exception e) {
		}
		if (wifiInfo == null) {
			return null;
		}
		macAddress = wifiInfo.getMacAddress();
		if (!TextUtils.isEmpty(macAddress)) {
			macAddress = macAddress.toUpperCase(Locale.ENGLISH);
		}
		return macAddress;
	}
}
