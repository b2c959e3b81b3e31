/*
 * Dialog button handler that closes the dialog first and then opens the download dialog through
 * MainAct.showDownloadDialog.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnClickListener
{
	final MainAct activity;

	ConfirmDismissListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(DialogInterface dialog,int which)
	{
		dialog.dismiss();
		MainAct.showDownloadDialog(activity);
	}
}
