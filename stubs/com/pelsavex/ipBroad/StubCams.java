package com.pelsavex.ipBroad;

/** Stand-in part: the cameras and controllers ("AP" devices): their state, settings and the direct-connect search. */
final class StubCams {

	static int searchDeviceEx(String password) {
		return -1014;
	}

	static int JniAboutDevInfo(int handle, AboutDevInfo aboutdevinfo) {
		return 0;
	}

	static int JniCloseApDev(int index) {
		return 0;
	}

	static int JniOpenApDev(String UserName, String Password, String DevSerial, int connTolMs, boolean trySoft) {
		return 0;
	}

	static int JniRequestAvCut(int index, boolean enabled) {
		return 0;
	}

	static int JniRequestModifyUser(int handle, String curPswd, String newPswd) {
		return 0;
	}

	static int JniRequestSetMDevClock(int dir) {
		return 0;
	}

}
