package com.pelsavex.ipBroad;

import android.view.View;

/**
 * Root button handler. It calls showServerDisk on the owning activity.
 */
final class AodDirRootClickListener implements View.OnClickListener {
	AodDirRootClickListener(AodDirAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showServerDisk();
	}

	final AodDirAct activity;
}
