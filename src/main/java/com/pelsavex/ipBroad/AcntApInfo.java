package com.pelsavex.ipBroad;

/**
 * Built from apList names: [1] serial, [2] user name, [3] encrypted password, [0] name.
 */
public class AcntApInfo {
	public String mApSerial = null;		// 当前AP的序列号或IP或域名
	public String mApUserName = null;	// 当前AP的用户名
	public String mApUserPswd = null;	// 当前AP的密码
	public String mApCustName = null;	// 当前AP的客户名称
}
