/*
 * Holds the server model in static fields that reset loads from server.txt; the static initializer
 * runs reset once, and reset also stops any monitor thread and empties the broadcast list. Group
 * members written with a leading s get 0x01000000 added. Login checks the address before the
 * credentials. Heart ticks give -1018 until init; after the server goes down, each tick posts a
 * failed connect result, and the first tick after setDown(false) posts 72 with 0 followed by 23.
 * The tone thread runs only while a device is both monitored and played, and each change restarts
 * it. Starting a broadcast moves idle flagged devices to state 4, and stopping returns them to 1.
 * Licence calls return fixed refusals.
 */
package com.pelsavex.ipBroad;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in part: the broadcast server (its login, devices and groups, live monitoring and broadcast,
 * software version) and the licence service, which always refuses. Data: server.txt.
 */
final class StubServer {

	static List<DevInfo> devs;
	static List<GrpInfo> grps;
	static String[] server;
	static boolean inited;
	/** The software version the server offers (row "version"); down: unreachable, lost: the app not yet told it is back. */
	static String[] version;
	static boolean down, lost;

	static {
		reset();
	}

	/** Reads the model from the data, as the server holds it after a restart. */
	static void reset() {
		monDev = null;
		playing = false;
		monitor();
		onAir = new ArrayList<DevInfo>();
		devs = new ArrayList<DevInfo>();
		grps = new ArrayList<GrpInfo>();
		inited = false;
		down = lost = false;
		for (String[] r : StubNet.rows("server.txt")) {
			if (r[0].equals("server")) {
				server = r;
			} else if (r[0].equals("version")) {
				version = r;
			} else if (r[0].equals("dev")) {
				DevInfo d = new DevInfo();
				d.DevNum = Integer.parseInt(r[1]);
				d.eTrmType = Integer.parseInt(r[2]);
				d.eDevState = Integer.parseInt(r[3]);
				d.bSupportAudMon = r[4].equals("1");
				d.dwIpAddr = StubNet.ip(r[5]);
				d.dwBiosVer = StubNet.version(r[6]);
				d.Label = r[7];
				d.eAmpLevel = 6;
				d.eCapLevel = 2;
				d.eCapLevel_R = 2;
				devs.add(d);
			} else if (r[0].equals("usb")) {
				devs.get(Integer.parseInt(r[1]) - 1).bUsbDetected = true;
				devs.get(Integer.parseInt(r[1]) - 1).bUsbFsOK = true;
			} else if (r[0].equals("grp")) {
				GrpInfo g = new GrpInfo();
				g.GrpNum = Integer.parseInt(r[1]);
				g.GrpName = r[2];
				String[] n = r[3].split(" ");
				g.nDevCnt = n.length;
				g.pXDevList = new int[n.length];
				for (int i = 0; i < n.length; i++)
					g.pXDevList[i] = n[i].startsWith("s") ? 0x01000000 | Integer.parseInt(n[i].substring(1)) : Integer.parseInt(n[i]);
				grps.add(g);
			}
		}
	}

	/** A login to the broadcast server: 0 with the device and group counts, or the library's error code. */
	static int login(String address, String user, String pswd, int[] counts) {
		if (!server[1].equals(address))
			return -1101;
		if (!server[2].equals(user) || !server[3].equals(pswd))
			return -127;
		counts[0] = devs.size();
		counts[1] = grps.size();
		return 0;
	}

	/** Tells the app that a device has changed (76). */
	static void changed(DevInfo d) {
		StubNet.post(76, d.DevNum, 0, 0, 0);
	}

	static int JniDeInitApLib() {
		inited = false;
		return 0;
	}

	/** The phone's sound for the devices on air (n bytes of PCM in rgbBuf); the stand-in only counts it. */
	static synchronized int JniEncodeMp3AndBroad(int index) {
		if (onAir.isEmpty())
			return -113;
		broadBytes += index;
		return 0;
	}

	static String JniEncryptPswd(String pswd) {
		if (pswd == null || pswd.length() == 0)
			return pswd;
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(pswd.getBytes("UTF-8")))
				sb.append(String.format("%02X", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static int JniGetAppSoftVerInfo(AppSoftVerInfo appsoftverinfo) {
		appsoftverinfo.mNewestVersion = StubNet.version(version[1]);
		appsoftverinfo.mVerDesc = version[2];
		appsoftverinfo.mAppUrl = version[3];
		return 0;
	}

	/** The server gets a new software version ("major.minor.build") and tells the app (23). */
	static void release(String ver, String desc, String url) {
		version = new String[] { "version", ver, desc, url };
		StubNet.post(23, 0, 0, 0, 0);
	}

	/** The connect result (72); once connected, the server tells the app its software version (23). */
	static void connected(int err) {
		StubNet.post(72, err, 0, 0, 0);
		if (err == 0)
			StubNet.post(23, 0, 0, 0, 0);
	}

	/** The server goes down (71) or comes back; while the app is not told, each heart tick retries (72). */
	static void setDown(boolean d) {
		down = d;
		if (d) {
			lost = true;
			StubNet.post(71, 0, 0, 0, 0);
		}
	}

	static int JniGetDevInfo(int index, DevInfo devinfo) {
		return StubNet.fill(devs, index, devinfo, -109);
	}

	static int JniGetGrpInfo(int index, GrpInfo grpinfo) {
		return StubNet.fill(grps, index, grpinfo, -109);
	}

	static int JniGetPhoneLicInfo(PhoneLicInfo phonelicinfo) {
		return -1009;
	}

	static int JniHeartTick() {
		if (!inited)
			return -1018;
		if (lost) {
			lost = down;
			connected(down ? -1101 : 0);
		}
		return down ? -1101 : 0;
	}

	static int JniInitApLib(byte[] videoImg, int videoWidth, int videoHeight, byte[] audioBuffer, int audioBufSize, byte[] rgbImg, int rgbSize, String sDataPath, int screenWidth, int screenHeight, boolean bOffLine) {
		inited = true;
		if (!bOffLine)
			connected(0);
		return 0;
	}

	static int JniLoadPhoneLicFile(String filePath) {
		return -1009;
	}

	/** The device monitored (JniReqMonAud) and whether the phone plays its sound (JniPlayAudio). */
	static DevInfo monDev;
	static boolean playing;
	static Thread monThread;
	/** The devices the phone's live broadcast reaches, and the bytes of sound received for them. */
	static List<DevInfo> onAir;
	static volatile int broadBytes;

	static DevInfo find(int devNum) {
		for (DevInfo d : devs)
			if (d.DevNum == devNum)
				return d;
		return null;
	}

	/** Stops the monitor stream and starts it anew while a device is monitored and played: a tone, 20 ms of
	 * 8 kHz PCM per type-1 call, louder with the monitor level, for 10 s at most. */
	static synchronized void monitor() {
		monThread = StubNet.end(monThread);
		final DevInfo d = monDev;
		if (d == null || !playing)
			return;
		monThread = StubNet.start(new Thread("monitor " + d.DevNum) {
			public void run() {
				for (int n = 0; n < 500; n++) {
					byte[] buf = MainAct.instance.audioBuf;
					for (int i = 0; i < 160; i++) {
						int s = (int) (Math.sin(2 * Math.PI * 400 * (n * 160 + i) / 8000) * 1500 * (d.eCapLevel_R + 1));
						buf[2 * i] = (byte) s;
						buf[2 * i + 1] = (byte) (s >> 8);
					}
					MainAct.Callback_From_JNI(1, 0, 320, 0, 0, 0);
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
	}

	static int JniPlayAudio() {
		playing = true;
		monitor();
		return 0;
	}

	static int JniReqLoopBack(int index, boolean dataIn) {
		DevInfo d = find(index);
		if (d == null || !d.bSupportAudMon)
			return -109;
		if (d.eDevState == 0)
			return -204;
		if (dataIn && d.eDevState != 1)
			return -112;
		d.bIsLoopBack = dataIn;
		changed(d);
		return 0;
	}

	static int JniReqMonAud(int index, boolean opened) {
		DevInfo d = find(index);
		if (d == null || !d.bSupportAudMon)
			return -109;
		if (opened && d.eDevState == 0)
			return -204;
		monDev = opened ? d : null;
		monitor();
		return 0;
	}

	static int JniReqPhoneRegTest() {
		return -208;
	}

	static int JniReqSetDevVol(int index, int devVol) {
		DevInfo d = find(index);
		if (d == null || devVol < 0 || devVol > 10)
			return -109;
		if (d.eDevState != 0)
			d.eAmpLevel = devVol;
		return volSet(d);
	}

	static int JniReqSetLineVol(int index, int lineVol) {
		DevInfo d = find(index);
		if (d == null || !d.bSupportAudMon || lineVol < 0 || lineVol > 4)
			return -109;
		if (d.eDevState != 0)
			d.eCapLevel = lineVol;
		return volSet(d);
	}

	/** The server's answer to a volume request (77, a0 = error) and the device as it is now (76). */
	static int volSet(DevInfo d) {
		StubNet.post(77, d.eDevState == 0 ? -204 : 0, 0, 0, 0);
		if (d.eDevState != 0)
			changed(d);
		return 0;
	}

	static int JniReqSetMonVol(int index, int monVol) {
		DevInfo d = find(index);
		if (d == null || !d.bSupportAudMon || monVol < 0 || monVol > 4)
			return -109;
		if (d.eDevState == 0)
			return -204;
		d.eCapLevel_R = monVol;
		changed(d);
		return 0;
	}

	/** The phone's identity goes to the licence service, which holds no registration for it (53, a0 = 0). */
	static int JniSetPhoneInfo(int phoneID, String terminalNum, String username, String pswd) {
		StubNet.post(53, 0, 0, 0, 0);
		return 0;
	}

	/** Puts the idle devices flagged in rgbBuf (flag at device number - 1) on air: state 4 (addressing). */
	static synchronized int JniStartBroadVoice() {
		if (!onAir.isEmpty())
			return -112;
		broadBytes = 0;
		for (DevInfo d : devs) {
			if (MainAct.instance.rgbBuf[d.DevNum - 1] != 0 && d.eDevState == 1) {
				d.eDevState = 4;
				onAir.add(d);
				changed(d);
			}
		}
		return onAir.isEmpty() ? -204 : 0;
	}

	static synchronized int JniStopBroadVoice() {
		if (onAir.isEmpty())
			return -113;
		for (DevInfo d : onAir) {
			d.eDevState = 1;
			changed(d);
		}
		onAir.clear();
		return 0;
	}

	static int JniUnPlayAudio() {
		playing = false;
		monitor();
		return 0;
	}
}
