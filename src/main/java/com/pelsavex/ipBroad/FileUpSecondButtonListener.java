/*
 * Click handler that calls openLocalPicker on its FileUpAct.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class FileUpSecondButtonListener implements View.OnClickListener {

	// --- Parent Activity ---
	final FileUpAct activity;

	FileUpSecondButtonListener(FileUpAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openLocalPicker();
	}

}
