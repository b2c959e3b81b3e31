/*
 * Plain alarm message record; every field starts at zero except AlmSrcType and AlarmChan, which
 * start at -1.
 */
package com.pelsavex.ipBroad;

public class AlmMsg {
	public int  ApId;
	public int  AlarmType;
	public int  AlmSrcType;
	public int  AlarmChan;
	public int  AlarmParams;
	public int  TermId;
	public int  AlmDate;
	public int  AlmTime;

	public AlmMsg () {
		ApId = 0;
		AlarmType = 0;
		AlmSrcType = -1;
		AlarmChan = -1;
		AlarmParams = 0;
		TermId = 0;
		AlmDate = 0;
		AlmTime = 0;
	}
}
