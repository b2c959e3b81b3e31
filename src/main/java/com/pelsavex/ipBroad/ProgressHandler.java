package com.pelsavex.ipBroad;

import android.os.Handler;
import android.os.Message;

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
			activity.progressDialog.dismiss();
			MainAct.installApk(activity);
			break;
		}
	}
}
