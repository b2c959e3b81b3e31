/*
 * Passes the held SysSetAct to openWifiSrch on any click, without looking at the view.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class SysSetClickListener implements View.OnClickListener
{
	final SysSetAct activity;

	SysSetClickListener(SysSetAct activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		SysSetAct.openWifiSrch(activity);
	}
}
