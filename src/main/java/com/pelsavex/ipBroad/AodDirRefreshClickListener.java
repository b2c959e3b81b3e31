package com.pelsavex.ipBroad;

import android.view.View;

/**
 * Refresh button handler. It calls showDeviceDisk on the owning activity.
 */
final class AodDirRefreshClickListener implements View.OnClickListener {
	AodDirRefreshClickListener(AodDirAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDeviceDisk();
	}

	final AodDirAct activity;
}
