/*
 * Closes the held SrchDevAct when its dialog reports a button press, whichever dialog or button it
 * was.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class SrchDevCancelListener implements DialogInterface.OnClickListener
{
	final SrchDevAct activity;
	SrchDevCancelListener(SrchDevAct activity) {
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
