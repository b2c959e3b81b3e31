/*
 * Plain mutable holder; LoginAcntAct keeps one shared static instance that each account login
 * overwrites.
 */
package com.pelsavex.ipBroad;

/**
 * Account summary filled at account login: AP list modify times and AP count.
 */
public class AcntInfo {
	public int mModifyTime1 = 0;
	public int mModifyTime2 = 0;
	public int mApCnt = 0;
}
