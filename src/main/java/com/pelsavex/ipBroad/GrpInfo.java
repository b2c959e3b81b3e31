/*
 * Data holder for a group: number, name, device count and device list.
 */
package com.pelsavex.ipBroad;

public class GrpInfo
{
	public int GrpNum = 0, nDevCnt = 0;
	public String GrpName = null;
	public int[] pXDevList = null;				// 组内的物理设备列表
}
