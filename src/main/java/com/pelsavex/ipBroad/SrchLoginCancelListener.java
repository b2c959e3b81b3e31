/*
 * Closes the held SrchLoginAct when its dialog reports a button press, whichever dialog or button
 * it was.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class SrchLoginCancelListener implements DialogInterface.OnClickListener
{
	final SrchLoginAct activity;
	SrchLoginCancelListener(SrchLoginAct activity) {
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
