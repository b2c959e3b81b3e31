package com.pelsavex.ipBroad;

import android.view.View;

final class SrchDevClickListener implements View.OnClickListener
{
	final SrchDevAct activity;
	SrchDevClickListener(SrchDevAct activity) {
		this.activity = activity;
	}
	/**
	 * Repeats the search on any click of the hide-added checkbox; the view is ignored.
	 */
	public final void onClick(View v) {
		SrchDevAct.startSearch(activity);
	}
}
