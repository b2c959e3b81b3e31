/*
 * Closes the playback activity when the dialog button it is attached to is pressed, whichever
 * button that is.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class LocalPlayCancelListener implements DialogInterface.OnClickListener
{
	final LocalPlayAct activity;

	LocalPlayCancelListener(LocalPlayAct activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		this.activity.finish();
	}
}
