/*
 * Browses the folders of audio-on-demand storage for one device, either the server disk rooted at
 * "\" or a USB disk rooted at "/usbfs". Each listing is asynchronous: JniReqAodDirInfo sends a
 * request, and the later message 73 reaches onDirMessage, which pulls every entry with
 * JniGetDirEntry, sorts them and rebuilds the list. The static devInfo must be set before the
 * activity starts, and current lets other classes reach the live instance. currentPath, depth and
 * usbMode together describe the folder that was last requested.
 */
package com.pelsavex.ipBroad;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

public class AodDirAct extends MyActivity {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no browser is open.
	 */
	public static AodDirAct current = null;

	public static DevInfo devInfo = null;
	public static boolean[][] checkedDevs = null;

	private ListView listView;

	private Button svrDiskButton; // 显示服务器硬盘文件
	private Button devDiskButton; // 显示设备硬盘文件
	private Button upDirButton; // 转到其上一级目录

	String currentPath; // 当前路径
	/**
	 * Zero means the current source root; goUpDir does nothing there.
	 */
	int depth = 0; // 目录深度

	DirEntry[] entries = null; // 当前路径下的目录和文件信息
	int entryCount = 0; // 当前路径下的目录和文件个数

	/**
	 * Chooses the path separator ('/' for USB, '\' for the server) and which source button is
	 * shown in red.
	 */
	public Boolean usbMode = false;

	int devNum = 0; // 目标设备号
	int selectedRow = -1;
	View selectedView = null;

	/* 根据已收到目录信息更新列表显示 */
	private void refreshList() {
		listView.setAdapter(new AodDirFileAdapter(this, this));
		listView.setSelection(-1);
	}

	/* 转到上一级目录 */
	static void goUpDir(AodDirAct act) {
		// Cuts the path at its last separator, for example "\a\b" becomes "\a", and "\a" becomes
		// "\" because a separator at index 0 or no separator keeps one character.
		if (act.depth > 0) {
			int separator = act.usbMode ? '/' : '\\';
			int lastIndexOf = act.currentPath.lastIndexOf(separator);
			int end = lastIndexOf <= 0 ? 1 : lastIndexOf;
			act.currentPath = act.currentPath.substring(0, end);
			act.depth--;
			MainAct.instance.JniReqAodDirInfo(act.devNum, act.currentPath);
		}
	}

	/* 显示服务器的硬盘内容 */
	public final void showServerDisk() {
		// A second press on the active source does nothing, so the current listing is kept.
		if (!usbMode)
			return;

		usbMode = false;

		// The count is zeroed and the adapter rebuilt before the request is sent, then depth and
		// path are reset to the server root.
		entryCount = 0;
		refreshList();
		depth = 0;
		currentPath = "\\";

		MainAct.instance.JniReqAodDirInfo(devNum, currentPath);

		svrDiskButton.setTextColor(Color.RED);
		devDiskButton.setTextColor(Color.WHITE);
	}

	public final boolean onDirMessage(int msgId, int msgWp, int msgLp) {
		switch (msgId) {

		case 73: // 获取了设备的目录信息
			// A nonzero status is treated as an error only in USB mode; on the server side msgLp
			// is always read as the entry count.
			if (usbMode && 0!=msgWp) {
				Toast.makeText(AodDirAct.this, getString(R.string.OpenDirFail)+ErrorMessages.describeError(msgWp), Toast.LENGTH_LONG).show();
			}
			else {
				entryCount = msgLp;
				entries = new DirEntry[entryCount];

				for (int i = 0; i < entryCount; i++) {
					DirEntry newEntry = new DirEntry();
					MainAct.instance.JniGetDirEntry(devNum, i, newEntry);

					// 目录在前，同类按名称排序
					int pos = 0;
					for (; pos < i; pos++) {
						if (newEntry.mIsFolder) {
							if (entries[pos].mIsFolder && entries[pos].mName.compareToIgnoreCase(newEntry.mName) < 0) {
								continue;
							}
							break;
						}
						if (entries[pos].mIsFolder || entries[pos].mName.compareToIgnoreCase(newEntry.mName) < 0) {
							continue;
						}
						break;
					}
					for (int j = i; j > pos; j--) {
						entries[j] = entries[j-1];
					}

					entries[pos] = newEntry;
				}

				// The rows have been replaced, so the old selection no longer points at a valid
				// row.
				selectedView = null;
				selectedRow = -1;

				refreshList();
			}

			return true;
		}

		return false;
	}

	/* 显示设备的硬盘内容 */
	public final void showDeviceDisk() {
		if (usbMode) {
			return;
		}

		usbMode = true;

		entryCount = 0;
		refreshList();
		depth = 0;
		currentPath = "/usbfs";

		int ret = MainAct.instance.JniReqAodDirInfo(devNum, currentPath);
		// The USB source stays selected even when no USB disk is present; only the message is
		// shown.
		if (ret == (-1018)) { // No Device
			Toast.makeText(this, getString(R.string.NoUsbPlug), Toast.LENGTH_LONG).show();
		}

		svrDiskButton.setTextColor(Color.WHITE);
		devDiskButton.setTextColor(Color.RED);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e("onConfigurationChanged : ", "LANDSCAPE");
		}
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.e("onConfigurationChanged : ", "PORTRAIT");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		current = this;

		setContentView(R.layout.aod_dir);

		selectedRow = -1;

		listView = (ListView) findViewById(R.id.listViewFile);

		svrDiskButton = (Button) findViewById(R.id.buttonSvrDisk);
		devDiskButton = (Button) findViewById(R.id.buttonDevDisk);
		upDirButton = (Button) findViewById(R.id.buttonUpDir);

		svrDiskButton.setOnClickListener(new AodDirRootClickListener(this));
		devDiskButton.setOnClickListener(new AodDirDevDiskClickListener(this));
		upDirButton.setOnClickListener(new AodDirUpClickListener(this));

		// With no device both source buttons are hidden, devNum stays 0 and only the server root
		// can be listed.
		if (null == devInfo) {
			svrDiskButton.setVisibility(View.INVISIBLE);
			devDiskButton.setVisibility(View.INVISIBLE);
		} else {
			setTitle(devInfo.Label);
			devNum = devInfo.DevNum;
		}

		refreshList();
		depth = 0;
		currentPath = "\\";
		MainAct.instance.JniReqAodDirInfo(devNum, currentPath);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared statics so a closed browser is not reachable through them.
		current = null;
		checkedDevs = null;
	}
}
