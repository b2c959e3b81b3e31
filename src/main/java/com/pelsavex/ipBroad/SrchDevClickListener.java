package com.pelsavex.ipBroad;

import android.view.View;

final class SrchDevClickListener implements View.OnClickListener
{
	final SrchDevAct activity;
	SrchDevClickListener(SrchDevAct activity) {
		this.activity = activity;
	}
	/**
	 * Hide-added checkbox clicks go to SrchDevAct.onHideAddedClicked; the view is ignored.
	 */
	public final void onClick(View v) {
		SrchDevAct.onHideAddedClicked();
	}
}
