/*
 * Holds connection, alarm, retry and display state as public mutable fields, with no logic of its
 * own. Other code reads and writes the fields directly, and the owning MainAct is kept in
 * activity.
 */
package com.pelsavex.ipBroad;

/* 终端状态 */
public final class TerminalState
{
	/* Outer pointer */
	final MainAct activity;

	public String[] names=null;
	public int handle=0;
	public int onlineState=0;
	/**
	 * terms starts null, so it must be allocated before termCount is used to index it.
	 */
	public TermInfo[] terms=null;
	public int termCount=0;

	/**
	 * termAlarm also starts null and must be allocated by the code that fills terms.
	 */
	public boolean[] termAlarm=null;
	/* alarm sources: A/V cut, infrared, motion detection, alarm inputs 1 and 2 */
	public boolean almCut=false;
	public boolean almIr=false;
	public boolean almMd=false;
	public boolean almIn1=false;
	public boolean almIn2=false;

	public int retryCount=0;
	public int maxRetries=0;

	public boolean busy=false;
	public boolean cancelled=false;

	/**
	 * Both fields default to 5 until other code changes them.
	 */
	public int timeoutSeconds=5;
	public int intervalSeconds=5;

	/* 打开参数、打开状态(1 = 已打开)、连接错误码(0 = 正在连接) */
	public int openMode=0;
	public int openState=0;
	public int errorCode=0;
	/* 音视频被切断、正在录像、名称红色突出显示 */
	public boolean avCut=false;
	public boolean isRecording=false;
	public boolean highlighted=false;

	/* AP设备信息 */
	public ApDevInfo apDevice=new ApDevInfo();

	public TerminalState(MainAct base)
	{activity=base;}
}
