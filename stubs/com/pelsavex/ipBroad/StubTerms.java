package com.pelsavex.ipBroad;

/** Stand-in part: the cameras' terminals and alarms, the LAN search and the cameras' Wi-Fi setting. */
final class StubTerms {

	static int JniRequestGetTermList(int index) {
		return 0;
	}

	static int JniRequestGetTermParams(int dir, int serialNum) {
		return 0;
	}

	static int JniRequestSetTermParams(int dir, int ctlFlag, TermInfo term) {
		return 0;
	}

	static int JniRequestSrchTermDev(int apIndex) {
		return 0;
	}

	static int JniRequestBindTerm(int dir, int serialNum) {
		return 0;
	}

	static int JniRequestUnbindTerm(int dir, int serialNum) {
		return 0;
	}

	static int JniRequestSendTermIrCtl(int dir, int term, int num) {
		return 0;
	}

	static int JniRequestSetAlarm(int dir, boolean enable, int apIndex, int termIndex) {
		return 0;
	}

	static int JniSearchDevice(String apSerial) {
		return 0;
	}

	static int JniConnectApWifiHost(String ApName) {
		return 0;
	}

	static int JniSetApWifiHost(String sCurSerial, String sSerial, int voice) {
		return 0;
	}

	static int JniBCReqSetApWifiHost(String apName, String apKey, String sAddr, String sUserName, int nPort) {
		return 0;
	}

	static int JniDisconnectApWifiHost() {
		return 0;
	}
}
