/*
 * Handles a tap on a directory entry and moves the red highlight to that row. A folder extends
 * currentPath and requests that path's listing. A file starts AodPlayAct if the device state
 * allows, or else shows the DevBusy toast.
 */
package com.pelsavex.ipBroad;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

final class AodDirItemClickListener implements View.OnClickListener {
	AodDirItemClickListener(AodDirFileAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.activity.entryCount == 0)
			return;

		int pos = (Integer) v.getTag();
		// USB paths are joined with a forward slash, and other paths with a backslash.
		String slashChar = (adapter.activity.usbMode) ? "/" : "\\";
		if (adapter.activity.selectedView != null)
			adapter.activity.selectedView.setBackgroundColor(Color.TRANSPARENT);
		v.setBackgroundColor(Color.RED);
		adapter.activity.selectedView = v;
		adapter.activity.selectedRow = pos;

		if (adapter.activity.entries[pos].mIsFolder) {
			// For example, a non-USB one-character path "x" plus folder "music" gives "xmusic". A
			// longer path "a\b" gives "a\b\music".
			if (!adapter.activity.usbMode
					&& adapter.activity.currentPath.length() == 1) {
				adapter.activity.currentPath += adapter.activity.entries[pos].mName;
			} else {
				adapter.activity.currentPath += slashChar;
				adapter.activity.currentPath += adapter.activity.entries[pos].mName;
			}
			adapter.activity.depth++;
			MainAct.instance.JniReqAodDirInfo(adapter.activity.devNum,
					adapter.activity.currentPath);
		} else {
			if (AodDirAct.devInfo == null
					|| AodDirAct.devInfo.eDevState == 1) {
				// 进行文件播放
				AodPlayAct.devInfo = AodDirAct.devInfo;
				// These static fields are filled before startActivity, so they already hold this
				// file's device, path and mSize value when AodPlayAct is created.
				AodPlayAct.devSelected = AodDirAct.checkedDevs;
				// As for folders, a one-character non-USB path takes no separator.
				AodPlayAct.filePath = adapter.activity.currentPath
						+ ((!adapter.activity.usbMode && adapter.activity.currentPath.length() == 1) ? "" : slashChar)
						+ adapter.activity.entries[pos].mName;
				AodPlayAct.durationMs = adapter.activity.entries[pos].mSize;

				Intent intent = new Intent(adapter.activity,
						AodPlayAct.class);
				adapter.activity.startActivity(intent);
			} else {
				Toast.makeText(adapter.activity,
						adapter.activity.getString(R.string.DevBusy),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	final AodDirFileAdapter adapter;
}
