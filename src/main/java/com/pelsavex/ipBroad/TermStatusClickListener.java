package com.pelsavex.ipBroad;

import android.view.View;

final class TermStatusClickListener implements View.OnClickListener
{
	final TermStatusAct activity;
	TermStatusClickListener(TermStatusAct activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		// Sends the edited parameters on any click; the view is ignored.
		TermStatusAct.sendParams(activity);
	}
}
