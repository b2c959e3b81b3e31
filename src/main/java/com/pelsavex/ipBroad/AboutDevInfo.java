/*
 * Result holder passed to JniAboutDevInfo; each field stays null unless the call fills it.
 */
package com.pelsavex.ipBroad;

public class AboutDevInfo {
	public String ProductModel = null;	//产品型号
    public String ApLocalIp = null;		//本地IP地址
    public String BiosVer = null;		//Bios版本号
}
