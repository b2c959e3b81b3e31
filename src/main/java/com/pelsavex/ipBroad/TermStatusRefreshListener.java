package com.pelsavex.ipBroad;

import android.view.View;

final class TermStatusRefreshListener implements View.OnClickListener
{
	final TermStatusAct activity;
	TermStatusRefreshListener(TermStatusAct activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		// Refreshes the parameters on any click; the view is ignored.
		activity.refreshParams(activity);
	}
}
