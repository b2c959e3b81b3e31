/*
 * Holds app update data: the newest and oldest supported versions, a download URL and change
 * notes.
 */
package com.pelsavex.ipBroad;

public class AppSoftVerInfo {
	public int mNewestVersion = 0; // 最新版本
	public int mMinSupportVersion = 0; // 能支持的最低版本

	public String mAppUrl = null; // 软件升级包下载url
	public String mVerDesc = null; // 版本更新描述
}
