package com.pelsavex.ipBroad;

/** Stand-in part: the cameras and controllers ("AP" devices), their terminals and alarms. Data: cams.txt. */
final class StubCams {

	static int searchDeviceEx(String password) {
		return -1014;
	}

	static int JniAboutDevInfo(int handle, AboutDevInfo aboutdevinfo) {
		return 0;
	}

	static int JniBCReqSetApWifiHost(String apName, String apKey, String sAddr, String sUserName, int nPort) {
		return 0;
	}

	static int JniCloseApDev(int index) {
		return 0;
	}

	static int JniConnectApWifiHost(String ApName) {
		return 0;
	}

	static int JniDisconnectApWifiHost() {
		return 0;
	}

	static int JniOpenApDev(String UserName, String Password, String DevSerial, int connTolMs, boolean trySoft) {
		return 0;
	}

	static int JniRequestAvCut(int index, boolean enabled) {
		return 0;
	}

	static int JniRequestBindTerm(int dir, int serialNum) {
		return 0;
	}

	static int JniRequestGetTermList(int index) {
		return 0;
	}

	static int JniRequestGetTermParams(int dir, int serialNum) {
		return 0;
	}

	static int JniRequestModifyUser(int handle, String curPswd, String newPswd) {
		return 0;
	}

	static int JniRequestSendTermIrCtl(int dir, int term, int num) {
		return 0;
	}

	static int JniRequestSetAlarm(int dir, boolean enable, int apIndex, int termIndex) {
		return 0;
	}

	static int JniRequestSetMDevClock(int dir) {
		return 0;
	}

	static int JniRequestSetTermParams(int dir, int ctlFlag, TermInfo term) {
		return 0;
	}

	static int JniRequestSrchTermDev(int apIndex) {
		return 0;
	}

	static int JniRequestUnbindTerm(int dir, int serialNum) {
		return 0;
	}

	static int JniSearchDevice(String apSerial) {
		return 0;
	}

	static int JniSetApWifiHost(String sCurSerial, String sSerial, int voice) {
		return 0;
	}
}
