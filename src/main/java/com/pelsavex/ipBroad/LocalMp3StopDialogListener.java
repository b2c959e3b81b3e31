package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class LocalMp3StopDialogListener implements DialogInterface.OnClickListener
{
	final LocalMp3Act activity;

	LocalMp3StopDialogListener(LocalMp3Act activity)
	{
		this.activity = activity;
	}

	/**
	 * Stops the native upload first, then clears the uploading flag, and only then dismisses the
	 * dialog.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		MainAct.instance.JniStopUploadFile();
		this.activity.uploading = false;
		dialog.dismiss();
	}
}
