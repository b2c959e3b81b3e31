/*
 * Dialog button handler that dismisses the dialog and then calls MainAct.doNothing, whichever
 * button was pressed.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class DismissRefreshListener implements DialogInterface.OnClickListener
{
	final MainAct activity;

	DismissRefreshListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(DialogInterface dialog,int which)
	{
		dialog.dismiss();
		MainAct.doNothing();
	}
}
