package com.pelsavex.ipBroad;

/**
 * These are device capability and account flags. All are false, and mDevType is -1, until filled
 * in.
 */
public class ApDevInfo {
	public int mDevType = -1; // 设备类型

	public boolean SupportStorage = false; // true -- 支持外接存储设备
	public boolean StoragePlugged = false; // true -- 已插入了存储设备
	public boolean EncryptAudVid = false; // true -- 音视频文件加密

	public boolean OnlyAdminUser = false; // true -- 只有管理员账号
	public boolean DevPswdEmpty = false; // true -- 进入管理员账号的密码为空

	public boolean SupportSlaveDev = false; // true -- 支持从属设备
	public boolean EngineerMode = false; // true -- 当前为工程师账号
}
