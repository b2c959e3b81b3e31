/*
 * Shows a server directory listing and lets the user browse it, create folders, delete entries and
 * start uploads from the phone. Each listing is requested with MainAct.instance.JniReqAodDirInfo
 * for currentPath, and the reply arrives later through onNativeResult. That method pulls every
 * entry with JniGetDirEntry, sorts folders before files by case-insensitive name, and installs a
 * fresh list adapter. currentPath and dirDepth change together, and the static instance lets
 * LocalMp3Act reach the live screen and its currentPath.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.Toast;

public class FileUpAct extends Activity
{
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no list screen exists and
	 * callers test it first.
	 */
	static public FileUpAct instance = null;	
	private Button makeDirButton, fileUpButton, upDirButton;
	private ListView fileListView;
	/**
	 * Levels below the root; goUpDir does nothing while this is 0.
	 */
	int dirDepth = 0;
	/**
	 * Backslash-separated server path that starts as "\\" at the root, so a length of 1 means the
	 * root, where create, delete and upload are refused.
	 */
	public String currentPath;
	/**
	 * Entries of the last successful listing in display order, with length equal to entryCount.
	 */
	DirEntry[] dirEntries = null;
	int entryCount = 0;
	/**
	 * Index into dirEntries, or -1 for no selection; it is reset whenever a new listing arrives.
	 */
	int selectedIndex = -1;
	View selectedView = null;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// Item id 101 is the one matched in onOptionsItemSelected.
		menu.add(Menu.NONE, 101, Menu.NONE, getString(R.string.Delete));
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
		case 101:
		{
			String sPrompt, sPromptTitle;
			if(currentPath.length() == 1)
			{
				Toast.makeText(this, getString(R.string.PlsSubToDo), Toast.LENGTH_LONG).show();
			}
			else if(entryCount > 0 && selectedIndex < 0)			// 选中一个文件
			{
				Toast.makeText(this, getString(R.string.PlsSelFile), Toast.LENGTH_LONG).show();
			}
			else
			{
				// In a directory with entries, the selected file is the target; in an empty one,
				// the directory itself is offered. Its name is the text after the last backslash,
				// so "\\music\\old" shows "old".
				if(entryCount > 0)
				{
					sPromptTitle = getString(R.string.DelFile);
					sPrompt = getString(R.string.Delete)+ " : " + dirEntries[selectedIndex].mName + "，" + getString(R.string.AreYouSure);
				}
				else
				{
					int nIndex = currentPath.lastIndexOf('\\');
					int nLength = currentPath.length();
					sPromptTitle = getString(R.string.DelThisFolder);
					sPrompt = getString(R.string.DelThisFolder) + " : [" + currentPath.substring(nIndex + 1, nLength) + "]，" + getString(R.string.AreYouSure);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(sPromptTitle);
				builder.setMessage(sPrompt);
				// The listener carries out the request, and its outcome comes back as the
				// delete-result case of onNativeResult.
				builder.setPositiveButton(getString(R.string.Yes), new FileUpDeleteDialogListener(this));
				builder.setNegativeButton(getString(R.string.No), null);
				builder.show();
			}
			return true;
		}
		}
		return super.onOptionsItemSelected(item);
	}
	
	android.view.View.OnClickListener onMkdir = new android.view.View.OnClickListener()
	{	
		@Override
		public void onClick(View v)
		{
			showCreateFolderDialog();
		}
	};
	
	android.view.View.OnClickListener onFileUp = new android.view.View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			openLocalPicker();
		}
	};
	
	android.view.View.OnClickListener onDirUp = new android.view.View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			goUpDir();
		}
	};
	
	final void openLocalPicker()
	{
		if(currentPath.length() == 1)
		{
			Toast.makeText(this, getString(R.string.PlsSubToDo), Toast.LENGTH_LONG).show();
		}
		else
		{
			// Both statics must be set before the start, because LocalMp3Act reads them in its
			// onCreate; uploads go into remoteDir.
			LocalMp3Act.remoteDir = currentPath;
			LocalMp3Act.rootPath = Environment.getExternalStorageDirectory().getPath();
			Intent intent = new Intent(this, LocalMp3Act.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Drops the last path segment, e.g. "\\a\\b" becomes "\\a". For a first-level path such as
	 * "\\a" the backslash is at index 0, so the cut is moved to 1 and leaves "\\" instead of an
	 * empty string. The new listing is then requested.
	 */
	final void goUpDir()
	{
		if(dirDepth > 0)
		{
			int nIndex = currentPath.lastIndexOf('\\');
			if(nIndex <= 0)
				nIndex = 1;
			currentPath = currentPath.substring(0, nIndex);
			dirDepth--;
			MainAct.instance.JniReqAodDirInfo(1, currentPath);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.SvrFileList));
		instance = this;
		setContentView(R.layout.file_up);
		selectedIndex = -1;
		fileListView = (ListView)findViewById(R.id.listViewFile);
		makeDirButton = (Button)findViewById(R.id.buttonMakeDir);
		fileUpButton = (Button)findViewById(R.id.buttonFileUp);
		upDirButton = (Button)findViewById(R.id.buttonUpDir);
		makeDirButton.setOnClickListener(onMkdir);
		fileUpButton.setOnClickListener(onFileUp);
		upDirButton.setOnClickListener(onDirUp);
		// The adapter is installed before the first reply; onNativeResult installs a new one when
		// the listing arrives.
		refreshListView();
		dirDepth = 0;
		currentPath = "\\";
		// Every new screen starts at the root.
		MainAct.instance.JniReqAodDirInfo(1, currentPath);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		instance = null;
	}

	private void refreshListView()
	{
		// A new adapter is built each time instead of notifying the old one.
		fileListView.setAdapter(new FileUpAdapter(this, this));
		fileListView.setSelection(-1);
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
	
	public final void showCreateFolderDialog()
	{
		if(currentPath.length() == 1)
		{
			Toast.makeText(this, getString(R.string.PlsSubToDo), Toast.LENGTH_LONG).show();
			return;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.PlsInputFolderName));
		LayoutInflater factory = getLayoutInflater();
		TableLayout textNewFolder = (TableLayout)factory.inflate(R.layout.new_folder, null);
		// Kept in a field so the create listener, which is handed this activity, can reach the
		// typed name.
		folderNameInput = (EditText)textNewFolder.findViewById(R.id.editFolderName);
		dialog.setView(textNewFolder);

		dialog.setPositiveButton(getString(R.string.Create), new FileUpMakeFolderDialogListener(this));
		dialog.setNegativeButton(getString(R.string.Cancel), null);
		dialog.show();
	}
	
	/**
	 * Returns true for the messages handled here and false otherwise; the meaning of nArg0 to
	 * nArg2 depends on the message.
	 */
	public final boolean onNativeResult(int nMsg, int nArg0, int nArg1, int nArg2)
	{
		boolean bRet = true;
		switch(nMsg)
		{
		case 0x51:								// 上传文件进度
		{
			// Progress is only shown while the local picker is open; nArg0 is passed as the total
			// and nArg1 as the amount done.
			if(LocalMp3Act.instance != null)
				LocalMp3Act.instance.updateUploadProgress(nArg0, nArg1);
			break;	
		}
		case 0x50:								// 请求上传文件返回结果
		{
			// Zero means the upload was accepted, and the progress dialog then opens on the picker
			// screen.
			if(nArg0 == 0)
			{
				if(LocalMp3Act.instance != null)
					LocalMp3Act.instance.showUploadDialog();
			}
			else
			{
				Toast.makeText(this, "上传文件失败，错误信息：" + ErrorMessages.describeError(nArg0), Toast.LENGTH_LONG).show();
			}
			break;	
		}
		case 0x4F:								// 请求删除服务器文件或目录返回结果
		{
			if(nArg0 != 0)
			{
				// entryCount separates a file deletion from deletion of the current empty folder,
				// the same test onOptionsItemSelected used to pick the target; code -131 gets its
				// own message.
				if((entryCount > 0))
				{
					Toast.makeText(this, "删除文件失败，错误信息：" + ErrorMessages.describeError(nArg0), Toast.LENGTH_LONG).show();
				}
				else if(nArg0 == (-131))
				{
					Toast.makeText(this, "删除目录失败，错误信息：目录未为空", Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(this, "删除目录失败，错误信息：" + ErrorMessages.describeError(nArg0), Toast.LENGTH_LONG).show();
				}
			}
			else if((entryCount > 0))			// 删除一个文件
			{
				MainAct.instance.JniReqAodDirInfo(1, currentPath);
			}
			else								// 删除一个目录
			{
				// The deleted folder was the current one, so the screen moves to its parent, which
				// also requests that listing.
				goUpDir();
			}
			break;	
		}
		case 0x4E:								// 请求创建新目录返回结果	
		{		
			if(nArg0 != 0)
			{
				Toast.makeText(this, "创建目录失败，错误信息：" + ErrorMessages.describeError(nArg0), Toast.LENGTH_LONG).show();
			}
			else
			{
				// Reloads the listing so the new folder appears.
				MainAct.instance.JniReqAodDirInfo(1, currentPath);
			}
			break;	
		}
		case 0x49:								// 请求打开目录信息返回结果
		{
			// For this message nArg1 carries the error code and nArg2 the entry count.
			if(nArg1 != 0)
			{
				Toast.makeText(this, "打开目录失败，错误信息：" + ErrorMessages.describeError(nArg1), Toast.LENGTH_LONG).show();
			}
			else
			{
				entryCount = nArg2;
				// Insertion sort as entries arrive: j moves past earlier folders with smaller
				// names for a folder, and past all folders and smaller-named files for a file. The
				// tail is then shifted right by one. Example: with [dirB, a.mp3] and new dirA, j
				// stops at 0, giving [dirA, dirB, a.mp3]; an equal name also stops j, so the newer
				// entry goes first.
				dirEntries = new DirEntry[entryCount];
				
				for(int i = 0; i < entryCount; i++)
				{
					DirEntry CurEntry = new DirEntry();
					MainAct.instance.JniGetDirEntry(1, i, CurEntry);
					int j = 0;
					while(j < i)
					{
						if(CurEntry.mIsFolder)
						{
							if(dirEntries[j].mIsFolder)
							{
								if(dirEntries[j].mName.compareToIgnoreCase(CurEntry.mName) < 0)
									j++;
								else
									break;
							}
							else
								break;
						}
						else
						{
							if(dirEntries[j].mIsFolder)
								j++;
							else
							{
								if(dirEntries[j].mName.compareToIgnoreCase(CurEntry.mName) < 0)
									j++;
								else
									break;
							}
						}
					}
					for(int k = i; k > j; k--)
						dirEntries[k] = dirEntries[k - 1];
					dirEntries[j] = CurEntry;
				}
				// Old selections point into the replaced array, so they are cleared.
				selectedView = null;
				selectedIndex = -1;
				refreshListView();
			}
			break;	
		}
		default:
			bRet = false;
			break;
		}
		return bRet;
	}
	
	EditText folderNameInput;
}
