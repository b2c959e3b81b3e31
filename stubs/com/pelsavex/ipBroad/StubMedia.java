package com.pelsavex.ipBroad;

/** Stand-in part: the cameras' streams, storage, downloads and playback. */
final class StubMedia {

	static int JniEncodeAmrAndSend(int dmrhandle, int szSerial) {
		return 0;
	}

	static int JniFlushNextRgbImg() {
		return 0;
	}

	static int JniPingMsUdp(int index) {
		return 0;
	}

	static int JniPlayCamera(int index) {
		return 0;
	}

	static int JniPlayFile(String userName, String filePath) {
		return 0;
	}

	static int JniPlayFileSetPos(boolean isView, int pos, boolean start) {
		return 0;
	}

	static int JniPlayFileSetSpeed(int speedX100) {
		return 0;
	}

	static int JniRequestDiskDirInfo(int index, String path) {
		return 0;
	}

	static int JniRequestGetAvCutInfo(int index, String enabled) {
		return 0;
	}

	static int JniRequestLockRecFile(int dir, String lock, boolean result) {
		return 0;
	}

	static int JniRequestSetPbPos(boolean handle, int position, boolean XDevNum) {
		return 0;
	}

	static int JniRequestSetPbSpeed(int isView) {
		return 0;
	}

	static int JniRequestStartDl(int apIndex, String fileName, String subDirCount, boolean skipExists) {
		return 0;
	}

	static int JniRequestStartPb(int dir, boolean handle, int duration, int recType, String XDevNum) {
		return 0;
	}

	static int JniRequestStopDl() {
		return 0;
	}

	static int JniRequestStopPb() {
		return 0;
	}

	static int JniRequestStorageInfo(int index) {
		return 0;
	}

	static int JniRequestVideo(int dir, int recType, boolean enabled) {
		return 0;
	}

	static int JniSnapPic(String folder, String path) {
		return 0;
	}

	static int JniStopRecAud() {
		return 0;
	}

	static int JniStopRecord(int dir) {
		return 0;
	}

	static int JniUnPlayCamera(int DevNum) {
		return 0;
	}

	static int JniUnPlayFile() {
		return 0;
	}
}
