package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class LocalPlayCancelListener implements DialogInterface.OnClickListener
{
	final LocalPlayAct activity;

	LocalPlayCancelListener(LocalPlayAct paramLocalPlayAct)
	{
		this.activity = paramLocalPlayAct;
	}

	/**
	 * Closes LocalPlayAct. No playback is attempted from this button.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.activity.finish();
	}
}
