/*
 * Holds the AodDirAct it was built with and forwards every click to it, ignoring which view was
 * clicked.
 */
package com.pelsavex.ipBroad;

import android.view.View;

/**
 * Device-disk button handler. It calls showDeviceDisk on the owning activity.
 */
final class AodDirDevDiskClickListener implements View.OnClickListener {
	AodDirDevDiskClickListener(AodDirAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDeviceDisk();
	}

	final AodDirAct activity;
}
