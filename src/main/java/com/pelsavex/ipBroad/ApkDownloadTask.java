/*
 * Downloads the upgrade APK from the address in activity.appSoftVerInfo.mAppUrl into a TZL folder
 * under MainAct.getStoragePath(), 1 KB at a time. It shares state with the activity: it writes
 * downloadPercent and MainAct.apkPath, polls upgradeCancelled, and reports through uiHandler using
 * the codes listed in the loop.
 */
package com.pelsavex.ipBroad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ApkDownloadTask implements Runnable
{
	final MainAct activity;

	ApkDownloadTask(MainAct base)
	{activity=base;}

	@Override
	public final void run()
	{
		try
		{
			HttpURLConnection connection=(HttpURLConnection)(new URL(activity.appSoftVerInfo.mAppUrl).openConnection());
			connection.connect();
			int iTotalSize=connection.getContentLength();
			InputStream tInput=connection.getInputStream();

			String sFolder=MainAct.getStoragePath()+"/TZL";
			File tFolder=new File(sFolder);
			if(!tFolder.exists())
				tFolder.mkdir();

			// apkPath is set before any bytes are written, so it names the target file even when
			// the download later fails or is cancelled.
			MainAct.apkPath=sFolder+"/wlja.apk";
			File tFile=new File(MainAct.apkPath);
			FileOutputStream tOutput=new FileOutputStream(tFile);
			byte[] tBuffer=new byte[1024];
			int iRead=0;
			int iTotal=0;
			while(true)
			{
				iRead=tInput.read(tBuffer);
				iTotal+=iRead;
				// Example: 512 of 2048 bytes gives 25. The float cast keeps integer division from
				// truncating to 0 before the multiply.
				activity.downloadPercent=(int)((float)iTotal/iTotalSize*100f);
				/* 1: progress update, 2: download finished, 3: download failed */
				activity.uiHandler.sendEmptyMessage(1);
				// read returns -1 at end of stream, and that is when completion is reported; a
				// progress message has already gone out for that pass.
				if(iRead<=0)
				{
					activity.uiHandler.sendEmptyMessage(2);
					break;
				}
				tOutput.write(tBuffer, 0, iRead);
				// Checked after the write, so a cancel keeps the last chunk and leaves without
				// sending message 2, so no install starts.
				if(activity.upgradeCancelled)
					break;
			}

			tOutput.close();
			tInput.close();
		}
		catch(MalformedURLException e)
		{e.printStackTrace(); activity.uiHandler.sendEmptyMessage(3);}
		catch(IOException e)
		{e.printStackTrace(); activity.uiHandler.sendEmptyMessage(3);}
	}
}
