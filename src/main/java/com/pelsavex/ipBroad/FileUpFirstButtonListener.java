/*
 * Click handler that asks its FileUpAct to show the create-folder dialog.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class FileUpFirstButtonListener implements View.OnClickListener {

	// --- Parent Activity ---
	final FileUpAct activity;

	FileUpFirstButtonListener(FileUpAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showCreateFolderDialog();
	}

}
