/*
 * Handles a tap on a file-browser row: moves the red highlight to it, records selectedView and
 * selectedIndex, and for a folder extends currentPath, increments dirDepth and requests that
 * directory natively.
 */
package com.pelsavex.ipBroad;

import android.graphics.Color;
import android.view.View;

final class FileUpFolderClickListener implements View.OnClickListener
{
	final FileUpAdapter adapter;

	FileUpFolderClickListener(FileUpAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final void onClick(View v)
	{
		if (this.adapter.activity.entryCount == 0)
			return;
		
		int i = (Integer)v.getTag();

		if (this.adapter.activity.selectedView != null)
			this.adapter.activity.selectedView.setBackgroundColor(Color.TRANSPARENT);
		
		v.setBackgroundColor(Color.RED);
		this.adapter.activity.selectedView = v;
		this.adapter.activity.selectedIndex = i;

		if (this.adapter.activity.dirEntries[i].mIsFolder)
		{
			// A one-character path gets the name appended directly; a longer one gets a backslash
			// first, so "\Music" plus "Rec" gives "\Music\Rec".
			if (this.adapter.activity.currentPath.length() == 1)
				this.adapter.activity.currentPath += this.adapter.activity.dirEntries[i].mName;
			else
				this.adapter.activity.currentPath = this.adapter.activity.currentPath + "\\" + this.adapter.activity.dirEntries[i].mName;

			this.adapter.activity.dirDepth++;
			MainAct.instance.JniReqAodDirInfo(1, this.adapter.activity.currentPath);
		}
	}
}
