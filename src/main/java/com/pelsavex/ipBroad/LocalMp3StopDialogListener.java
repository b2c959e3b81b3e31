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
	 * Stops the native upload first, then calls LocalMp3Act.access$200, and only then dismisses
	 * the dialog.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		MainAct.instance.JniStopUploadFile();
		LocalMp3Act.access$200(this.activity);
		paramDialogInterface.dismiss();
	}
}
