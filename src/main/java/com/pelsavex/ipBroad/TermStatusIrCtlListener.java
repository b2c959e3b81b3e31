/*
 * Holds the TermStatusAct it was built with and hands it to TermStatusAct.openIrCtl when a click
 * arrives.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class TermStatusIrCtlListener implements View.OnClickListener
{
	final TermStatusAct activity;
	TermStatusIrCtlListener(TermStatusAct activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		// Opens the IR control screen on any click; the view is ignored.
		TermStatusAct.openIrCtl(activity);
	}
}
