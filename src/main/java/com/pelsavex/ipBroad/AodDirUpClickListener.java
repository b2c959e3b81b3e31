package com.pelsavex.ipBroad;

import android.view.View;

/**
 * Up button handler. It calls goUpDir for the owning activity.
 */
final class AodDirUpClickListener implements View.OnClickListener {
	AodDirUpClickListener(AodDirAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AodDirAct.goUpDir(activity);
	}

	final AodDirAct activity;
}
