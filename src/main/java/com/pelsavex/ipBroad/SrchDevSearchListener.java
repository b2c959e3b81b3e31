/*
 * Restarts the device search in the held SrchDevAct on any click; the view is not used.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class SrchDevSearchListener implements View.OnClickListener
{
	final SrchDevAct activity;
	SrchDevSearchListener(SrchDevAct activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		SrchDevAct.startSearch(activity);
	}
}
