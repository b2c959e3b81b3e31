/*
 * Dialog handler that sends a delete request through MainAct, either for the selected entry or for
 * the current folder itself.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class FileUpDeleteDialogListener implements DialogInterface.OnClickListener {
	
	// --- Parent Activity ---
	final FileUpAct activity;

	FileUpDeleteDialogListener(FileUpAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String path = activity.currentPath;
		// When there are entries, the selected name is joined to currentPath with a backslash, so
		// "a" and "b.mp3" give "a\b.mp3". Otherwise the bare currentPath is sent, and the second
		// argument is true.
		if(activity.entryCount > 0)
			path = activity.currentPath + '\\' + activity.dirEntries[activity.selectedIndex].mName;
		MainAct.instance.JniReqDeleteFile(path, activity.entryCount <= 0);
	}
}
