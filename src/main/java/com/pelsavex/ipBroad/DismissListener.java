/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
	final MainAct activity;

	DismissListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(DialogInterface dialog,int which)
	{dialog.dismiss();}
}
