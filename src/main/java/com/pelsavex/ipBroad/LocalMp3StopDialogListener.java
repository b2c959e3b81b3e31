package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class LocalMp3StopDialogListener implements DialogInterface.OnClickListener
{
	final LocalMp3Act activity;

	LocalMp3StopDialogListener(LocalMp3Act paramLocalMp3Act)
	{
		this.activity = paramLocalMp3Act;
	}

	/**
	 * Stops the native upload first, then clears the uploading flag, and only then dismisses the
	 * dialog.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		MainAct.instance.JniStopUploadFile();
		this.activity.uploading = false;
		paramDialogInterface.dismiss();
	}
}
