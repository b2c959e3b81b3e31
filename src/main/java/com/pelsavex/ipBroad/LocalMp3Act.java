/*
 * Lists folders and .mp3 files on the phone, starting at rootPath, and uploads a tapped file into
 * the server folder remoteDir. FileUpAct.openLocalPicker sets both statics before launching.
 * displayNames and entryFlags are parallel lists: each flag holds an index into currentFiles, with
 * the top bit set for folders, so a tapped row maps back to its File. The upload request only
 * starts the transfer, and FileUpAct.onNativeResult later drives showUploadDialog and
 * updateUploadProgress.
 */
package com.pelsavex.ipBroad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class LocalMp3Act extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	public static LocalMp3Act instance = null;	// 本地文件列表界面单实例引用	
	private Button upDirButton, storageInfoButton;
	private ProgressBar progressBar;
	private TextView percentText;
	private String fileName;
	private Dialog progressDialog;
	static public String remoteDir;
	static public String rootPath;
	/**
	 * Levels below rootPath; going up stops at 0, so browsing never rises above rootPath.
	 */
	int depth;
	File currentDir;
	/**
	 * Null when listFiles fails; the rows are then left as they were and taps are ignored.
	 */
	File currentFiles[];
	/**
	 * True only while the progress dialog is showing; progress updates are ignored otherwise.
	 */
	boolean uploading = false;
	private ArrayList displayNames = new ArrayList();
	private ArrayList entryFlags = new ArrayList();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.PhoneFileList)); 
		instance = this;
		setContentView(R.layout.local_mp3);
		fileListView = (ListView)findViewById(R.id.listViewFile);
		upDirButton = (Button)findViewById(R.id.buttonUpDir);
		storageInfoButton = (Button)findViewById(R.id.buttonStorageInfo);
		fileListView.setOnItemClickListener(this);
		upDirButton.setOnClickListener(onDirUp);
		storageInfoButton.setOnClickListener(onStorageInfo);
		depth = 0;
		currentDir = new File(rootPath);
		currentFiles = currentDir.listFiles();
		refreshFileList();
		// The adapter wraps displayNames itself, so refreshFileList edits that list and
		// notifyDataSetChanged redraws it.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, displayNames);
		fileListView.setAdapter(adapter);
	}

	final void refreshFileList()
	{
		if(currentFiles != null)
		{
			displayNames.clear();
			entryFlags.clear();
			for(int i = 0; i < currentFiles.length; i++)
			{
				String sName = currentFiles[i].getName();
				// Names starting with a dot are hidden.
				if(sName.charAt(0) != '.')
				{
					int nFlg;
					Boolean isDir = currentFiles[i].isDirectory();
					if(isDir)
					{
						sName = "[ " + sName + " ]";
						// The top bit marks a folder while keeping the index in the low bits.
						nFlg = (i | 0x80000000);
					}
					else
					{
						int nLen = sName.length();
						// Names under 5 characters cannot hold both a base name and ".mp3".
						if(nLen < 5)
							continue;
						nFlg = i;
						String sExt = sName.substring(nLen - 4, nLen);
						if(sExt.compareToIgnoreCase(".mp3") != 0)
							continue;
					}
					// Inserts in order, folders first and then files, each group ascending and
					// ignoring case; equal names go after existing ones. Example: rows ["[ a ]",
					// "b.mp3"] with new folder "[ c ]": j passes "[ a ]", then stops at the file
					// row, giving ["[ a ]", "[ c ]", "b.mp3"].
					int len = displayNames.size();
					int j = 0;
					while(j < len)
					{
						if(!isDir && ((((Integer)entryFlags.get(j)).intValue() & 0x80000000) != 0))
							j++;
						else if(isDir && ((((Integer)entryFlags.get(j)).intValue() & 0x80000000) == 0))
							break;
						else
						{
							if(sName.compareToIgnoreCase((String)displayNames.get(j)) >= 0)
								j++;
							else
								break;
						}
					}
					displayNames.add(j, sName);
					entryFlags.add(j, Integer.valueOf(nFlg));
				}
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		if(currentFiles == null)
			return;
		// Clearing the folder bit recovers the index into currentFiles.
		position = ((Integer)entryFlags.get(position)).intValue() & 0x7FFFFFFF;
		if(currentFiles[position].isFile())
		{
			fileName = currentFiles[position].getName();
			String sLocalPath = currentDir.getPath() + '/' + fileName;		// 本地文件路径
			// The local path uses '/', while the server path uses '\\'.
			String sRmtPath = remoteDir + '\\' + fileName;					// 服务器文件路径
			// A nonzero code means the request was refused at once; acceptance is reported later
			// through FileUpAct.onNativeResult.
			int nRet = MainAct.instance.JniReqUploadFile(sLocalPath, sRmtPath);
			if(nRet != 0)
				Toast.makeText(this, getString(R.string.UpFileFail) + ErrorMessages.describeError(nRet), Toast.LENGTH_LONG).show();
		}
		else if(currentFiles[position].isDirectory())
		{
			currentDir = currentFiles[position];
			currentFiles = currentDir.listFiles();
			depth++;
			refreshFileList();
			ArrayAdapter adapter = (ArrayAdapter)fileListView.getAdapter();
			adapter.notifyDataSetChanged();
		}
	}
	
	android.view.View.OnClickListener onDirUp = new android.view.View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(currentFiles != null && depth != 0)
			{
				currentDir = currentDir.getParentFile();
				currentFiles = currentDir.listFiles();
				depth--;
				refreshFileList();
				ArrayAdapter adapter = (ArrayAdapter)fileListView.getAdapter();
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	android.view.View.OnClickListener onStorageInfo = new android.view.View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The figures come from MainAct.getStoragePath, not from the folder being browsed.
			String sPath = MainAct.getStoragePath();
			StatFs sf = new StatFs(sPath);
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getBlockCount();
			long availBlocks = sf.getAvailableBlocks();
			// Computed in long to avoid overflow; e.g. 262144 blocks of 4096 bytes is 1073741824
			// bytes, which gives 1024 M.
			long totalMB = blockCount * blockSize / 1024L / 1024L;
			long remainMB = blockSize * availBlocks / 1024L / 1024L;
			Toast.makeText(LocalMp3Act.this, getString(R.string.Total) + totalMB + "M  " + getString(R.string.Used) + (totalMB - remainMB) + "M  " + getString(R.string.Remain) + remainMB + "M", Toast.LENGTH_LONG).show();
		}
	};

	public final void showUploadDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.Upload) + fileName);
		View view = LayoutInflater.from(this).inflate(R.layout.progress, null);
		progressBar = (ProgressBar)view.findViewById(R.id.progress);
		percentText = (TextView)view.findViewById(R.id.textPercent);
		builder.setView(view);
		builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The flag is cleared first, so late progress messages are ignored.
				uploading = false;
				MainAct.instance.JniStopUploadFile();
			}
		});
		progressDialog = builder.create();
		progressDialog.show();
		uploading = true;
	}

	public final void updateUploadProgress(int nTotal, int nDone)
	{
		if(uploading)
		{
			// Integer percent, also for totals under 100 bytes. Example: nTotal 250000 and nDone
			// 125000 give 50.
			int nPercent = (int)(nDone * 100L / Math.max(nTotal, 1));
			this.progressBar.setProgress(nPercent);					// 更新水平进度条
			this.percentText.setText(nPercent + "%");				// 更新百分比文本显示
			// On completion the dialog closes and, if the server list screen is still open, its
			// current folder is listed again.
			if(nDone >= nTotal)								// 进度条结束则关闭进度条对话框并刷新服务器文件列表
			{
				uploading = false;
				progressDialog.dismiss();
				if(FileUpAct.instance != null)
					MainAct.instance.JniReqAodDirInfo(1, FileUpAct.instance.currentPath);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		instance = null;
		// Leaving this screen stops any upload still running.
		MainAct.instance.JniStopUploadFile();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			Log.e("onConfigurationChanged : ", "LANDSCAPE");
		}
		else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			Log.e("onConfigurationChanged : ", "PORTRAIT");
		}
	}

	ListView fileListView;
}
