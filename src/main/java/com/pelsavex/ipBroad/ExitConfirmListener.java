/*
 * Dialog button handler that calls exitApp on its MainAct, whichever dialog or button fired it.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener
{
	final MainAct activity;

	ExitConfirmListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(DialogInterface dialog,int which)
	{activity.exitApp();}
}
