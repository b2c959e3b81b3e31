package com.pelsavex.ipBroad;

/** Stand-in part: the broadcast server's disk (data/disk), audio on demand from it and uploads to it. */
final class StubDisk {

	static int JniGetDirEntry(int index, int entryIndex, DirEntry direntry) {
		return 0;
	}

	static int JniReqAodDirInfo(int index, String path) {
		return 0;
	}

	static int JniReqMakeFolder(String parent) {
		return 0;
	}

	static int JniReqDeleteFile(String handle, boolean fileName) {
		return 0;
	}

	static int JniReqUploadFile(String handle, String filePath) {
		return 0;
	}

	static int JniStopUploadFile() {
		return 0;
	}

	static int JniReqStartAod(int dir, String fileName) {
		return 0;
	}

	static int JniReqStartAodEx(String handle) {
		return 0;
	}

	static int JniReqStopAod() {
		return 0;
	}

	static int JniReqSetAodPos(boolean isView, int pos) {
		return 0;
	}

	static int JniReqSetAodSpeed(int speedX100) {
		return 0;
	}
}
