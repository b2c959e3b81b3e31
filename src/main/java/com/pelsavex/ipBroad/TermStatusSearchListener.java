package com.pelsavex.ipBroad;

import android.view.View;

final class TermStatusSearchListener implements View.OnClickListener
{
	final TermStatusAct activity;
	TermStatusSearchListener(TermStatusAct activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		// Requests the parameters on any click; the view is ignored.
		TermStatusAct.requestParams();
	}
}
