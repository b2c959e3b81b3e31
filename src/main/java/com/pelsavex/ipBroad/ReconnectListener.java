package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class ReconnectListener implements DialogInterface.OnClickListener
{
	final MainAct activity;

	ReconnectListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(DialogInterface dialog,int which)
	{activity.exitApp();}
}
