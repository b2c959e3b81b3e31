/*
 * Every native method of MainAct becomes a plain call to a static method of one of the stub
 * classes, with the same arguments. The shadow returns that method's result as it is. It keeps no
 * state, so all device and server state lives in those classes. Extending ShadowActivity keeps
 * Robolectric's usual activity behaviour for the rest of MainAct.
 */
package com.pelsavex.ipBroad;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the native library IpBroad (not to be had here): a Robolectric shadow of MainAct that skips
 * loading the library and answers each native call from the model of the servers and devices in
 * StubServer (broadcast server, licence), StubDisk (the server's disk, audio on demand, uploads), StubAccounts
 * (account server), StubCams (cameras), StubTerms (terminals, alarms, LAN search, Wi-Fi) and StubMedia (camera
 * streams, storage, playback).
 */
@Implements(MainAct.class)
public class ShadowMainAct extends ShadowActivity {

	/**
	 * Robolectric runs this empty body in place of MainAct's static initialiser. None of that
	 * class's static blocks or static field initialisers run, so its static fields start at Java's
	 * defaults until the app or a test sets them.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected int JniAboutDevInfo(int handle, AboutDevInfo aboutdevinfo) {
		return StubCams.JniAboutDevInfo(handle, aboutdevinfo);
	}

	@Implementation
	protected int JniBCReqSetApWifiHost(String serial, String encPswd, String ssid, String key, int enc) {
		return StubTerms.JniBCReqSetApWifiHost(serial, encPswd, ssid, key, enc);
	}

	@Implementation
	protected int JniCloseApDev(int handle) {
		return StubCams.JniCloseApDev(handle);
	}

	@Implementation
	protected int JniConnectApWifiHost(String addr) {
		return StubTerms.JniConnectApWifiHost(addr);
	}

	@Implementation
	protected int JniDeInitApLib() {
		return StubServer.JniDeInitApLib();
	}

	@Implementation
	protected int JniDisconnectApWifiHost() {
		return StubTerms.JniDisconnectApWifiHost();
	}

	@Implementation
	protected int JniEncodeAmrAndSend(int dmrhandle, int szSerial) {
		return StubMedia.JniEncodeAmrAndSend(dmrhandle, szSerial);
	}

	@Implementation
	protected int JniEncodeMp3AndBroad(int index) {
		return StubServer.JniEncodeMp3AndBroad(index);
	}

	@Implementation
	protected String JniEncryptPswd(String pswd) {
		return StubServer.JniEncryptPswd(pswd);
	}

	@Implementation
	protected int JniFlushNextRgbImg() {
		return StubMedia.JniFlushNextRgbImg();
	}

	@Implementation
	protected int JniGetApDevInfo(int handle, ApDevInfo apdevinfo) {
		return StubCams.JniGetApDevInfo(handle, apdevinfo);
	}

	@Implementation
	protected int JniGetAlmMsg(int index, AlmMsg almmsg) {
		return StubTerms.JniGetAlmMsg(index, almmsg);
	}

	@Implementation
	protected int JniGetAppSoftVerInfo(AppSoftVerInfo appsoftverinfo) {
		return StubServer.JniGetAppSoftVerInfo(appsoftverinfo);
	}

	@Implementation
	protected int JniGetDevInfo(int index, DevInfo devinfo) {
		return StubServer.JniGetDevInfo(index, devinfo);
	}

	@Implementation
	protected int JniGetTermInfo(int handle, int slot, TermInfo term) {
		return StubTerms.JniGetTermInfo(handle, slot, term);
	}

	@Implementation
	protected int JniGetDirEntry(int index, int entryIndex, DirEntry direntry) {
		return StubDisk.JniGetDirEntry(index, entryIndex, direntry);
	}

	@Implementation
	protected int JniGetGrpInfo(int index, GrpInfo grpinfo) {
		return StubServer.JniGetGrpInfo(index, grpinfo);
	}

	@Implementation
	protected int JniGetPhoneLicInfo(PhoneLicInfo phonelicinfo) {
		return StubServer.JniGetPhoneLicInfo(phonelicinfo);
	}

	@Implementation
	protected int JniHeartTick() {
		return StubServer.JniHeartTick();
	}

	@Implementation
	protected int JniInitApLib(byte[] videoImg, int videoWidth, int videoHeight, byte[] audioBuffer, int audioBufSize, byte[] rgbImg, int rgbSize, String sDataPath, int screenWidth, int screenHeight, boolean bOffLine) {
		return StubServer.JniInitApLib(videoImg, videoWidth, videoHeight, audioBuffer, audioBufSize, rgbImg, rgbSize, sDataPath, screenWidth, screenHeight, bOffLine);
	}

	@Implementation
	protected int JniLoadPhoneLicFile(String filePath) {
		return StubServer.JniLoadPhoneLicFile(filePath);
	}

	@Implementation
	protected int JniOpenApDev(String serial, String user, String encPswd, int connTolMs, boolean trySoft) {
		return StubCams.JniOpenApDev(serial, user, encPswd, connTolMs, trySoft);
	}

	@Implementation
	protected int JniPingMsUdp(int handle) {
		return StubMedia.JniPingMsUdp(handle);
	}

	@Implementation
	protected int JniPlayAudio() {
		return StubServer.JniPlayAudio();
	}

	@Implementation
	protected int JniPlayCamera(int handle) {
		return StubMedia.JniPlayCamera(handle);
	}

	@Implementation
	protected int JniPlayFile(String filePath, String pswd) {
		return StubMedia.JniPlayFile(filePath, pswd);
	}

	@Implementation
	protected int JniPlayFileSetPos(boolean isView, int pos, boolean start) {
		return StubMedia.JniPlayFileSetPos(isView, pos, start);
	}

	@Implementation
	protected int JniPlayFileSetSpeed(int speedX100) {
		return StubMedia.JniPlayFileSetSpeed(speedX100);
	}

	@Implementation
	protected int JniReqAddAccountAp(String UserName, String Password, AcntApInfo apinfo) {
		return StubAccounts.JniReqAddAccountAp(UserName, Password, apinfo);
	}

	@Implementation
	protected int JniReqAodDirInfo(int index, String path) {
		return StubDisk.JniReqAodDirInfo(index, path);
	}

	@Implementation
	protected int JniReqChangeAcntPswd(String userName, String oldPswd, String newPswd) {
		return StubAccounts.JniReqChangeAcntPswd(userName, oldPswd, newPswd);
	}

	@Implementation
	protected int JniReqDeleteAccountAp(String UserName, String Password, AcntApInfo apinfo) {
		return StubAccounts.JniReqDeleteAccountAp(UserName, Password, apinfo);
	}

	@Implementation
	protected int JniReqDeleteFile(String path, boolean isFolder) {
		return StubDisk.JniReqDeleteFile(path, isFolder);
	}

	@Implementation
	protected int JniReqGetAccountAp(String UserName, String Password, int index, int devnum, AcntApInfo apinfo, AcntApInfo apinfo2, AcntApInfo apinfo3, AcntApInfo apinfo4, AcntApInfo apinfo5, AcntApInfo apinfo6) {
		return StubAccounts.JniReqGetAccountAp(UserName, Password, index, devnum, apinfo, apinfo2, apinfo3, apinfo4, apinfo5, apinfo6);
	}

	@Implementation
	protected int JniReqLoopBack(int index, boolean dataIn) {
		return StubServer.JniReqLoopBack(index, dataIn);
	}

	@Implementation
	protected int JniReqMakeFolder(String path) {
		return StubDisk.JniReqMakeFolder(path);
	}

	@Implementation
	protected int JniReqModifyAccountAp(String UserName, String Password, AcntApInfo apinfo) {
		return StubAccounts.JniReqModifyAccountAp(UserName, Password, apinfo);
	}

	@Implementation
	protected int JniReqMonAud(int index, boolean opened) {
		return StubServer.JniReqMonAud(index, opened);
	}

	@Implementation
	protected int JniReqPhoneRegTest() {
		return StubServer.JniReqPhoneRegTest();
	}

	@Implementation
	protected int JniReqSetAodPos(boolean isView, int pos) {
		return StubDisk.JniReqSetAodPos(isView, pos);
	}

	@Implementation
	protected int JniReqSetAodSpeed(int speedX100) {
		return StubDisk.JniReqSetAodSpeed(speedX100);
	}

	@Implementation
	protected int JniReqSetDevVol(int index, int devVol) {
		return StubServer.JniReqSetDevVol(index, devVol);
	}

	@Implementation
	protected int JniReqSetLineVol(int index, int lineVol) {
		return StubServer.JniReqSetLineVol(index, lineVol);
	}

	@Implementation
	protected int JniReqSetMonVol(int index, int monVol) {
		return StubServer.JniReqSetMonVol(index, monVol);
	}

	@Implementation
	protected int JniReqStartAod(int devNum, String path) {
		return StubDisk.JniReqStartAod(devNum, path);
	}

	@Implementation
	protected int JniReqStartAodEx(String path) {
		return StubDisk.JniReqStartAodEx(path);
	}

	@Implementation
	protected int JniReqStopAod() {
		return StubDisk.JniReqStopAod();
	}

	@Implementation
	protected int JniReqUploadFile(String localPath, String remotePath) {
		return StubDisk.JniReqUploadFile(localPath, remotePath);
	}

	@Implementation
	protected int JniRequestAvCut(int handle, boolean enabled) {
		return StubCams.JniRequestAvCut(handle, enabled);
	}

	@Implementation
	protected int JniRequestBindTerm(int handle, int termId) {
		return StubTerms.JniRequestBindTerm(handle, termId);
	}

	@Implementation
	protected int JniRequestDiskDirInfo(int handle, String path) {
		return StubMedia.JniRequestDiskDirInfo(handle, path);
	}

	@Implementation
	protected int JniRequestGetAvCutInfo(int handle, String path) {
		return StubMedia.JniRequestGetAvCutInfo(handle, path);
	}

	@Implementation
	protected int JniRequestGetTermList(int handle) {
		return StubTerms.JniRequestGetTermList(handle);
	}

	@Implementation
	protected int JniRequestGetTermParams(int handle, int slot) {
		return StubTerms.JniRequestGetTermParams(handle, slot);
	}

	@Implementation
	protected int JniRequestLockRecFile(int handle, String path, boolean lock) {
		return StubMedia.JniRequestLockRecFile(handle, path, lock);
	}

	@Implementation
	protected int JniRequestModifyUser(int handle, String curPswd, String newPswd) {
		return StubCams.JniRequestModifyUser(handle, curPswd, newPswd);
	}

	@Implementation
	protected int JniRequestSendTermIrCtl(int handle, int slot, int code) {
		return StubTerms.JniRequestSendTermIrCtl(handle, slot, code);
	}

	@Implementation
	protected int JniRequestSetAlarm(int handle, boolean enable, int termId, int mask) {
		return StubTerms.JniRequestSetAlarm(handle, enable, termId, mask);
	}

	@Implementation
	protected int JniRequestSetMDevClock(int handle) {
		return StubCams.JniRequestSetMDevClock(handle);
	}

	@Implementation
	protected int JniRequestSetPbPos(boolean isView, int pos, boolean start) {
		return StubMedia.JniRequestSetPbPos(isView, pos, start);
	}

	@Implementation
	protected int JniRequestSetPbSpeed(int speedX100) {
		return StubMedia.JniRequestSetPbSpeed(speedX100);
	}

	@Implementation
	protected int JniRequestSetTermParams(int handle, int slot, TermInfo term) {
		return StubTerms.JniRequestSetTermParams(handle, slot, term);
	}

	@Implementation
	protected int JniRequestSrchTermDev(int handle) {
		return StubTerms.JniRequestSrchTermDev(handle);
	}

	@Implementation
	protected int JniRequestStartDl(int handle, String path, String to, boolean resume) {
		return StubMedia.JniRequestStartDl(handle, path, to, resume);
	}

	@Implementation
	protected int JniRequestStartPb(int handle, boolean alarm, int date, int time, String path) {
		return StubMedia.JniRequestStartPb(handle, alarm, date, time, path);
	}

	@Implementation
	protected int JniRequestStopDl() {
		return StubMedia.JniRequestStopDl();
	}

	@Implementation
	protected int JniRequestStopPb() {
		return StubMedia.JniRequestStopPb();
	}

	@Implementation
	protected int JniRequestStorageInfo(int handle) {
		return StubMedia.JniRequestStorageInfo(handle);
	}

	@Implementation
	protected int JniRequestUnbindTerm(int handle, int slot) {
		return StubTerms.JniRequestUnbindTerm(handle, slot);
	}

	@Implementation
	protected int JniRequestVideo(int handle, int channel, boolean on) {
		return StubMedia.JniRequestVideo(handle, channel, on);
	}

	@Implementation
	protected int JniSearchDevice(String password) {
		return StubTerms.JniSearchDevice(password);
	}

	@Implementation
	protected int JniSetApWifiHost(String ssid, String key, int enc) {
		return StubTerms.JniSetApWifiHost(ssid, key, enc);
	}

	@Implementation
	protected int JniSetPhoneInfo(int phoneID, String terminalNum, String username, String pswd) {
		return StubServer.JniSetPhoneInfo(phoneID, terminalNum, username, pswd);
	}

	@Implementation
	protected int JniSnapPic(String folder, String path) {
		return StubMedia.JniSnapPic(folder, path);
	}

	@Implementation
	protected int JniStartBroadVoice() {
		return StubServer.JniStartBroadVoice();
	}

	@Implementation
	protected int JniStopBroadVoice() {
		return StubServer.JniStopBroadVoice();
	}

	@Implementation
	protected int JniStopRecAud() {
		return StubMedia.JniStopRecAud();
	}

	@Implementation
	protected int JniStopRecord(int handle) {
		return StubMedia.JniStopRecord(handle);
	}

	@Implementation
	protected int JniStopUploadFile() {
		return StubDisk.JniStopUploadFile();
	}

	@Implementation
	protected int JniUnPlayAudio() {
		return StubServer.JniUnPlayAudio();
	}

	@Implementation
	protected int JniUnPlayCamera(int handle) {
		return StubMedia.JniUnPlayCamera(handle);
	}

	@Implementation
	protected int JniUnPlayFile() {
		return StubMedia.JniUnPlayFile();
	}
}
