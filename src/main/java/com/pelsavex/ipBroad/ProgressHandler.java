/*
 * Runs on this handler's looper thread and turns the download codes sent by ApkDownloadTask into
 * UI work. Code 1 updates the progress bar and percent text, code 2 starts the install, and code 3
 * shows a failure toast.
 */
package com.pelsavex.ipBroad;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ProgressHandler extends Handler
{
	final MainAct activity;

	ProgressHandler(MainAct base)
	{activity=base;}

	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1:
			activity.progressBar.setProgress(activity.downloadPercent);
			activity.percentText.setText(activity.downloadPercent+"%");
			break;
		case 2:
			// The dialog is closed before installApk, so the install starts with the progress
			// dialog gone.
			activity.progressDialog.dismiss();
			MainAct.installApk(activity);
			break;
		case 3:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "软件下载失败", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
