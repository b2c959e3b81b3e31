/*
 * Calls SrchTermAct's static requestSrchTermDev on any click; neither the view nor the held
 * activity is used.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class SrchTermSearchListener implements View.OnClickListener
{
	final SrchTermAct activity;
	SrchTermSearchListener(SrchTermAct activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		SrchTermAct.requestSrchTermDev();
	}
}
