/*
 * Empties the saved alarm list by zeroing MainAct.instance's position and size, persists that,
 * then refreshes the AlarmInfoAct list.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class ResetAlarmListener implements DialogInterface.OnClickListener
{
	final AlarmInfoAct alarmInfo;

	ResetAlarmListener(AlarmInfoAct base)
	{alarmInfo=base;}

	@Override
	public final void onClick(DialogInterface dialog,int which)
	{
		MainAct.instance.almInfoPos=0;
		MainAct.instance.almInfoSize=0;
		MainAct.instance.saveAlmInfo();
		alarmInfo.refreshList();
	}
}
