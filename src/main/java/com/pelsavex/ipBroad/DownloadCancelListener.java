/*
 * Dialog button handler that passes the MainAct it was built with to MainAct.cancelDownload,
 * ignoring dialog and button.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener
{
	final MainAct activity;

	DownloadCancelListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(DialogInterface dialog,int which)
	{MainAct.cancelDownload(activity);}
}
