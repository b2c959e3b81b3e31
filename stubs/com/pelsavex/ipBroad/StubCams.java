package com.pelsavex.ipBroad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in part: the cameras and controllers ("AP" devices): their state, settings and the direct-connect search.
 * Data: cams.txt. A JniOpenApDev gives a new handle (1, 2, ...) and then reports the camera's state (code 100);
 * cam(handle) is the camera behind an open handle, for the other parts.
 */
final class StubCams {

	static final class Cam {
		String serial;
		int codeVer;
		String flags;
		String pswd;
		String ip;
		String model;
		String bios;
		String net;
		boolean avCut;
		boolean recording;
		boolean clockSynced;

		int hi() {
			return Integer.parseInt(serial.substring(0, 8));
		}

		int lo() {
			return Integer.parseInt(serial.substring(8));
		}

		boolean has(String flag) {
			return ("," + flags + ",").contains("," + flag + ",");
		}
	}

	static List<Cam> cams;
	/** Open handles: the camera and the user and encrypted password it was opened with. */
	static Map<Integer, Cam> open;
	static Map<Integer, String[]> logins;
	static int nextHandle;

	static {
		reset();
	}

	static void reset() {
		cams = new ArrayList<Cam>();
		open = new HashMap<Integer, Cam>();
		logins = new HashMap<Integer, String[]>();
		nextHandle = 1;
		for (String[] r : StubNet.rows("cams.txt")) {
			Cam c = new Cam();
			c.serial = r[1];
			c.codeVer = (int) Long.parseLong(r[2].substring(2), 16);
			c.flags = r[3];
			c.pswd = r[4].equals("-") ? "" : r[4];
			c.ip = r[5];
			c.model = r[6];
			c.bios = r[7];
			c.net = r[8];
			c.avCut = c.has("avcut");
			c.recording = c.has("recording");
			cams.add(c);
		}
	}

	static Cam find(String serial) {
		for (Cam c : cams)
			if (c.serial.equals(serial))
				return c;
		return null;
	}

	/** The camera behind an open handle, or null. */
	static Cam cam(int handle) {
		return open.get(handle);
	}

	/** 0 when the handle's camera is reachable and took its user and password, else the library's error. */
	static int error(int handle) {
		Cam c = cam(handle);
		if (c == null)
			return -1014;
		if (c.net.equals("off"))
			return -204;
		String[] login = logins.get(handle);
		if (!login[0].equals("admin") || !StubServer.JniEncryptPswd(c.pswd).equals(login[1]))
			return -206;
		return 0;
	}

	/** Reports a handle's state (100: a0 handle, a1 1 = online, a2 error, a3 bit 1 A/V cut, bit 2 recording). */
	static void report(int handle) {
		Cam c = cam(handle);
		if (c == null)
			return;
		int err = error(handle);
		StubNet.post(100, handle, err == 0 ? 1 : 0, err, (c.avCut ? 1 : 0) | (c.recording ? 2 : 0));
	}

	/** The LAN search of the direct connection: each camera on the LAN calls back with code 3. */
	static int searchDeviceEx(String password) {
		for (Cam c : cams)
			if (c.net.equals("lan"))
				StubNet.later(() -> SrchLoginAct.Callback_From_JNI(3, c.hi(), c.lo(), StubNet.ip(c.ip), c.codeVer, 0));
		return 0;
	}

	static int JniGetApDevInfo(int handle, ApDevInfo info) {
		if (error(handle) != 0)
			return -1014;
		Cam c = cam(handle);
		info.mDevType = c.codeVer >> 24;
		info.SupportStorage = c.has("storage");
		info.StoragePlugged = c.has("plugged");
		info.EncryptAudVid = c.has("encrypt");
		info.OnlyAdminUser = c.has("adminonly");
		info.DevPswdEmpty = c.pswd.length() == 0;
		info.SupportSlaveDev = c.has("slave");
		info.EngineerMode = c.has("engineer");
		return 0;
	}

	static int JniAboutDevInfo(int handle, AboutDevInfo aboutdevinfo) {
		int err = error(handle);
		if (err != 0)
			return err;
		Cam c = cam(handle);
		aboutdevinfo.ProductModel = c.model;
		aboutdevinfo.ApLocalIp = c.ip;
		aboutdevinfo.BiosVer = c.bios;
		return 0;
	}

	static int JniCloseApDev(int index) {
		logins.remove(index);
		return open.remove(index) == null ? -1014 : 0;
	}

	/** The app passes (serial, user, encrypted password, mode, trySoft). */
	static int JniOpenApDev(String serial, String user, String encPswd, int connTolMs, boolean trySoft) {
		Cam c = find(serial);
		if (c == null)
			return -201;
		int handle = nextHandle++;
		open.put(handle, c);
		logins.put(handle, new String[] { user, encPswd == null ? "" : encPswd });
		report(handle);
		return handle;
	}

	static int JniRequestAvCut(int index, boolean enabled) {
		int err = error(index);
		if (err != 0)
			return err;
		cam(index).avCut = enabled;
		report(index);
		return 0;
	}

	/** Takes the plain old and new passwords. */
	static int JniRequestModifyUser(int handle, String curPswd, String newPswd) {
		int err = error(handle);
		if (err != 0)
			return err;
		Cam c = cam(handle);
		if (!c.pswd.equals(curPswd))
			return -127;
		c.pswd = newPswd;
		logins.get(handle)[1] = StubServer.JniEncryptPswd(newPswd);
		return 0;
	}

	static int JniRequestSetMDevClock(int handle) {
		int err = error(handle);
		if (err != 0)
			return err;
		cam(handle).clockSynced = true;
		return 0;
	}
}
