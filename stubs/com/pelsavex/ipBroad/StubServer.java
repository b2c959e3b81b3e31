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

	/** Reads the model from the data, as the server holds it after a restart. */
	static void reset() {
		devs = new ArrayList<DevInfo>();
		grps = new ArrayList<GrpInfo>();
		inited = false;
		for (String[] r : StubNet.rows("server.txt")) {
			if (r[0].equals("server")) {
				server = r;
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

	static void ensure() {
		if (devs == null)
			reset();
	}

	/** A login to the broadcast server: 0 with the device and group counts, or the library's error code. */
	static int login(String address, String user, String pswd, int[] counts) {
		ensure();
		if (!server[1].equals(address))
			return -1101;
		if (!server[2].equals(user) || !server[3].equals(pswd))
			return -127;
		counts[0] = devs.size();
		counts[1] = grps.size();
		return 0;
	}

	static void copy(DevInfo from, DevInfo to) {
		to.DevNum = from.DevNum;
		to.eTrmType = from.eTrmType;
		to.Label = from.Label;
		to.dwIpAddr = from.dwIpAddr;
		to.eDevState = from.eDevState;
		to.bSupportAudMon = from.bSupportAudMon;
		to.bUsbDetected = from.bUsbDetected;
		to.bUsbFsOK = from.bUsbFsOK;
		to.eAmpLevel = from.eAmpLevel;
		to.eCapLevel = from.eCapLevel;
		to.eCapLevel_R = from.eCapLevel_R;
		to.AmpVal = from.AmpVal;
		to.bIsLoopBack = from.bIsLoopBack;
		to.dwBiosVer = from.dwBiosVer;
	}

	/** Changes one device and tells the app (76). */
	static void changed(DevInfo d) {
		StubNet.post(76, d.DevNum, 0, 0, 0);
	}

	static int JniDeInitApLib() {
		inited = false;
		return 0;
	}

	static int JniEncodeMp3AndBroad(int index) {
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
		return 0;
	}

	static int JniGetDevInfo(int index, DevInfo devinfo) {
		ensure();
		if (index < 0 || index >= devs.size())
			return -109;
		copy(devs.get(index), devinfo);
		return 0;
	}

	static int JniGetGrpInfo(int index, GrpInfo grpinfo) {
		ensure();
		if (index < 0 || index >= grps.size())
			return -109;
		GrpInfo g = grps.get(index);
		grpinfo.GrpNum = g.GrpNum;
		grpinfo.GrpName = g.GrpName;
		grpinfo.nDevCnt = g.nDevCnt;
		grpinfo.pXDevList = g.pXDevList.clone();
		return 0;
	}

	static int JniGetPhoneLicInfo(PhoneLicInfo phonelicinfo) {
		return -1009;
	}

	static int JniHeartTick() {
		return inited ? 0 : -1018;
	}

	static int JniInitApLib(byte[] videoImg, int videoWidth, int videoHeight, byte[] audioBuffer, int audioBufSize, byte[] rgbImg, int rgbSize, String sDataPath, int screenWidth, int screenHeight, boolean bOffLine) {
		ensure();
		inited = true;
		if (!bOffLine)
			StubNet.post(72, 0, 0, 0, 0);
		return 0;
	}

	static int JniLoadPhoneLicFile(String filePath) {
		return -1009;
	}

	static int JniPlayAudio() {
		return 0;
	}

	static int JniReqLoopBack(int index, boolean dataIn) {
		return 0;
	}

	static int JniReqMonAud(int index, boolean opened) {
		return 0;
	}

	static int JniReqPhoneRegTest() {
		return -208;
	}

	static int JniReqSetDevVol(int index, int devVol) {
		return 0;
	}

	static int JniReqSetLineVol(int index, int lineVol) {
		return 0;
	}

	static int JniReqSetMonVol(int index, int monVol) {
		return 0;
	}

	static int JniSetPhoneInfo(int phoneID, String terminalNum, String username, String pswd) {
		return 0;
	}

	static int JniStartBroadVoice() {
		return 0;
	}

	static int JniStopBroadVoice() {
		return 0;
	}

	static int JniUnPlayAudio() {
		return 0;
	}
}
