/*
 * Dialog handler that asks MainAct to create a folder named from the dialog's text input inside
 * the current path.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class FileUpMakeFolderDialogListener implements DialogInterface.OnClickListener {
	
	// --- Parent Activity ---
	final FileUpAct activity;

	FileUpMakeFolderDialogListener(FileUpAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String foldername = activity.folderNameInput.getText().toString();
		// An empty name sends nothing. Otherwise the name follows currentPath after a backslash,
		// so "music" under "root" becomes "root\music".
		if(foldername.length() > 0) {
			String path = activity.currentPath + '\\' + foldername;
			MainAct.instance.JniReqMakeFolder(path);
		}
	}
}
