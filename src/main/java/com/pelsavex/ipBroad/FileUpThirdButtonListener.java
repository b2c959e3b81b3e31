/*
 * Click handler that calls goUpDir on its FileUpAct.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class FileUpThirdButtonListener implements View.OnClickListener {

	// --- Parent Activity ---
	final FileUpAct activity;

	FileUpThirdButtonListener(FileUpAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.goUpDir();
	}

}
