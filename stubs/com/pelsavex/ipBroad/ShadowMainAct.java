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

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected int JniAboutDevInfo(int handle, AboutDevInfo aboutdevinfo) {
		return StubCams.JniAboutDevInfo(handle, aboutdevinfo);
	}

	@Implementation
	protected int JniBCReqSetApWifiHost(String apName, String apKey, String sAddr, String sUserName, int nPort) {
		return StubTerms.JniBCReqSetApWifiHost(apName, apKey, sAddr, sUserName, nPort);
	}

	@Implementation
	protected int JniCloseApDev(int index) {
		return StubCams.JniCloseApDev(index);
	}

	@Implementation
	protected int JniConnectApWifiHost(String ApName) {
		return StubTerms.JniConnectApWifiHost(ApName);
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
	protected int JniOpenApDev(String UserName, String Password, String DevSerial, int connTolMs, boolean trySoft) {
		return StubCams.JniOpenApDev(UserName, Password, DevSerial, connTolMs, trySoft);
	}

	@Implementation
	protected int JniPingMsUdp(int index) {
		return StubMedia.JniPingMsUdp(index);
	}

	@Implementation
	protected int JniPlayAudio() {
		return StubServer.JniPlayAudio();
	}

	@Implementation
	protected int JniPlayCamera(int index) {
		return StubMedia.JniPlayCamera(index);
	}

	@Implementation
	protected int JniPlayFile(String userName, String filePath) {
		return StubMedia.JniPlayFile(userName, filePath);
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
	protected int JniReqDeleteFile(String handle, boolean fileName) {
		return StubDisk.JniReqDeleteFile(handle, fileName);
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
	protected int JniReqMakeFolder(String parent) {
		return StubDisk.JniReqMakeFolder(parent);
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
	protected int JniReqStartAod(int dir, String fileName) {
		return StubDisk.JniReqStartAod(dir, fileName);
	}

	@Implementation
	protected int JniReqStartAodEx(String handle) {
		return StubDisk.JniReqStartAodEx(handle);
	}

	@Implementation
	protected int JniReqStopAod() {
		return StubDisk.JniReqStopAod();
	}

	@Implementation
	protected int JniReqUploadFile(String handle, String filePath) {
		return StubDisk.JniReqUploadFile(handle, filePath);
	}

	@Implementation
	protected int JniRequestAvCut(int index, boolean enabled) {
		return StubCams.JniRequestAvCut(index, enabled);
	}

	@Implementation
	protected int JniRequestBindTerm(int dir, int serialNum) {
		return StubTerms.JniRequestBindTerm(dir, serialNum);
	}

	@Implementation
	protected int JniRequestDiskDirInfo(int index, String path) {
		return StubMedia.JniRequestDiskDirInfo(index, path);
	}

	@Implementation
	protected int JniRequestGetAvCutInfo(int index, String enabled) {
		return StubMedia.JniRequestGetAvCutInfo(index, enabled);
	}

	@Implementation
	protected int JniRequestGetTermList(int index) {
		return StubTerms.JniRequestGetTermList(index);
	}

	@Implementation
	protected int JniRequestGetTermParams(int dir, int serialNum) {
		return StubTerms.JniRequestGetTermParams(dir, serialNum);
	}

	@Implementation
	protected int JniRequestLockRecFile(int dir, String lock, boolean result) {
		return StubMedia.JniRequestLockRecFile(dir, lock, result);
	}

	@Implementation
	protected int JniRequestModifyUser(int handle, String curPswd, String newPswd) {
		return StubCams.JniRequestModifyUser(handle, curPswd, newPswd);
	}

	@Implementation
	protected int JniRequestSendTermIrCtl(int dir, int term, int num) {
		return StubTerms.JniRequestSendTermIrCtl(dir, term, num);
	}

	@Implementation
	protected int JniRequestSetAlarm(int dir, boolean enable, int apIndex, int termIndex) {
		return StubTerms.JniRequestSetAlarm(dir, enable, apIndex, termIndex);
	}

	@Implementation
	protected int JniRequestSetMDevClock(int dir) {
		return StubCams.JniRequestSetMDevClock(dir);
	}

	@Implementation
	protected int JniRequestSetPbPos(boolean handle, int position, boolean XDevNum) {
		return StubMedia.JniRequestSetPbPos(handle, position, XDevNum);
	}

	@Implementation
	protected int JniRequestSetPbSpeed(int isView) {
		return StubMedia.JniRequestSetPbSpeed(isView);
	}

	@Implementation
	protected int JniRequestSetTermParams(int dir, int ctlFlag, TermInfo term) {
		return StubTerms.JniRequestSetTermParams(dir, ctlFlag, term);
	}

	@Implementation
	protected int JniRequestSrchTermDev(int apIndex) {
		return StubTerms.JniRequestSrchTermDev(apIndex);
	}

	@Implementation
	protected int JniRequestStartDl(int apIndex, String fileName, String subDirCount, boolean skipExists) {
		return StubMedia.JniRequestStartDl(apIndex, fileName, subDirCount, skipExists);
	}

	@Implementation
	protected int JniRequestStartPb(int dir, boolean handle, int duration, int recType, String XDevNum) {
		return StubMedia.JniRequestStartPb(dir, handle, duration, recType, XDevNum);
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
	protected int JniRequestStorageInfo(int index) {
		return StubMedia.JniRequestStorageInfo(index);
	}

	@Implementation
	protected int JniRequestUnbindTerm(int dir, int serialNum) {
		return StubTerms.JniRequestUnbindTerm(dir, serialNum);
	}

	@Implementation
	protected int JniRequestVideo(int dir, int recType, boolean enabled) {
		return StubMedia.JniRequestVideo(dir, recType, enabled);
	}

	@Implementation
	protected int JniSearchDevice(String apSerial) {
		return StubTerms.JniSearchDevice(apSerial);
	}

	@Implementation
	protected int JniSetApWifiHost(String sCurSerial, String sSerial, int voice) {
		return StubTerms.JniSetApWifiHost(sCurSerial, sSerial, voice);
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
	protected int JniStopRecord(int dir) {
		return StubMedia.JniStopRecord(dir);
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
	protected int JniUnPlayCamera(int DevNum) {
		return StubMedia.JniUnPlayCamera(DevNum);
	}

	@Implementation
	protected int JniUnPlayFile() {
		return StubMedia.JniUnPlayFile();
	}
}
