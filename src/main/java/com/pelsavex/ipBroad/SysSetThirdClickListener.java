/*
 * Shows SysSetAct's change-password dialog for the held activity on any click.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class SysSetThirdClickListener implements View.OnClickListener
{
	final SysSetAct activity;
	SysSetThirdClickListener(SysSetAct activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		SysSetAct.showChangePswdDialog(activity);
	}
}
