/*
 * Browses the remote directory tree of the device selected in MainAct.instance, starting at
 * rootDir, and lets the user play, lock or download the files listed. Each listing request goes
 * through the native JniRequestDiskDirInfo call, and the reply arrives later through
 * onDiskMessage, which rebuilds entries and the adapter-backed lists. Click handlers map a list
 * position through displayIndices to an entry. A folder extends currentPath and dirDepth; a file
 * copies its path, size and flag into MainAct.instance fields that the context menu handlers read.
 * The downloading flag tracks one transfer at a time so it can be stopped before a new download or
 * in onDestroy.
 */
package com.pelsavex.ipBroad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

public class NetPbAct extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	/**
	 * Assigned in onCreate and set back to null in onDestroy.
	 */
	public static NetPbAct instance = null;
	//定义根目录
	public static String rootDir = "/sdfs";
	/**
	 * Null until the first listing reply, which is why the click handlers check loadState first.
	 */
	private DirEntry[] entries = null;
	private ListView fileList;
	private Button upDirButton;
	private Button storageInfoButton;
	private TextView localLabel;
	// Progress of the download dialog
	private ProgressBar downloadProgress;
	private TextView percentLabel;
	private Dialog downloadDialog;

	/**
	 * Static, so it outlives a single activity instance; onCreate resets it to -1.
	 */
	private static int lastSelection = -1;
	private static View selectedView = null;
	/**
	 * 0 until the first listing reply sets it to 1. While it is 0, clicks and long clicks are
	 * ignored because entries is still null.
	 */
	private int loadState = 0;
	/**
	 * True from the start of a download until it completes, fails or is stopped. A new download
	 * request stops any running one first.
	 */
	boolean downloading = false; 

    /**
     * displayNames backs the list adapter, so it is cleared and refilled in place rather than
     * replaced. displayIndices maps each list position to an index in entries.
     */
    private ArrayList displayNames = new ArrayList();
    private ArrayList displayIndices = new ArrayList();
    /**
     * Counts levels below rootDir; goUpDir stops at 0 so rootDir itself is never trimmed.
     */
    int dirDepth;
    // current dir path for get file list
    String currentPath;

    // Requests the storage info of the selected device
    static void requestStorageInfo()
    {
    	// The reply comes back as message 151.
    	MainAct.instance.JniRequestStorageInfo(MainAct.instance.apList[MainAct.instance.selectedIndex].handle);
    }

    // Goes up one directory level and requests its listing
    static void goUpDir(NetPbAct act)
    {
    	// At depth 0 currentPath equals rootDir, and cutting at its last '/' would leave an empty
    	// path.
    	if(act.dirDepth != 0)
    	{
    		// Example: "/sdfs/a" becomes "/sdfs". The path changes at once, but the list only
    		// changes when the 150 reply arrives.
    		act.currentPath = act.currentPath.substring(0, act.currentPath.lastIndexOf('/'));
    		act.dirDepth--;
    		MainAct.instance.JniRequestDiskDirInfo(MainAct.instance.apList[MainAct.instance.selectedIndex].handle, act.currentPath);
    	}
    }

    static void clearDownloading(NetPbAct act)
    {
    	act.downloading = false;
    }

    // Replies of the camera's card: 150 listing, 151 space, 152 lock, 153 cut mark, 154 download progress
    public final boolean onDiskMessage(int msgId, int arg0, int arg1, int arg2, int arg3)
    {
    	if(msgId < 150 || msgId > 154)
    		return false;
    	// The listing reply carries its error code in arg1 because its arg0 is the value passed to
    	// JniGetDirEntry; every other reply carries the error in arg0.
    	int err = (msgId == 150) ? arg1 : arg0;
    	if(err != 0)
    	{
    		// A failed progress message ends the transfer, so the dialog is closed and the flag
    		// cleared so the next download is not treated as still running.
    		if(msgId == 154)
    		{
    			downloadDialog.dismiss();
    			downloading = false;
    		}
    		Toast.makeText(this, ErrorMessages.describeError(err), Toast.LENGTH_SHORT).show();
    		return true;
    	}
    	switch(msgId)
    	{
    		case 150:
    			// arg2 is the entry count. Each entry is filled by the native call, and folders
    			// are shown in brackets, for example "[ name ]".
    			entries = new DirEntry[arg2];
    			displayNames.clear();
    			displayIndices.clear();
    			for(int i = 0; i < arg2; i++)
    			{
    				entries[i] = new DirEntry();
    				MainAct.instance.JniGetDirEntry(arg0, i, entries[i]);
    				displayNames.add(entries[i].mIsFolder ? "[ " + entries[i].mName + " ]" : entries[i].mName);
    				displayIndices.add(i);
    			}
    			loadState = 1;
    			((ArrayAdapter) fileList.getAdapter()).notifyDataSetChanged();
    			break;
    		case 151:
    			Toast.makeText(this, "总空间:" + arg1 + "M  已使用:" + arg2 + "M  剩余:" + arg3 + "M", Toast.LENGTH_LONG).show();
    			break;
    		case 152:
    			// After a lock change the current folder is requested again, so the mFlag values
    			// and the lock menu text reflect the new state.
    			MainAct.instance.JniRequestDiskDirInfo(MainAct.instance.apList[MainAct.instance.selectedIndex].handle, currentPath);
    			break;
    		case 153:
    			Toast.makeText(this, "音视频切断: " + LocalPlayAct.timeText(arg1) + " - " + LocalPlayAct.timeText(arg2), Toast.LENGTH_LONG).show();
    			break;
    		case 154:
    			// Progress comes in tenths of a percent to match the bar maximum of 1000. For
    			// example, arg1 = 455 shows "45%" through integer division, and 1000 means done.
    			downloadProgress.setProgress(arg1);
    			percentLabel.setText(arg1 / 10 + "%");
    			if(arg1 == 1000)
    			{
    				downloadDialog.dismiss();
    				downloading = false;
    			}
    			break;
    	}
    	return true;
    }

    // 判断是否为切割文件
    private static boolean isCutFileName(String name)
    {
    	// A cut file name is exactly 14 characters: '-' at indices 2, 5 and 8, '0' or '1' at 9,
    	// and ".cut" at 10–13. For example, "ab-cd-ef-1.cut" matches and "ab-cd-ef-2.cut" does
    	// not. Indices 0, 1, 3, 4, 6 and 7 are not checked.
    	if(name.length() != 14)
    		return false;
    	
    	if(name.charAt(2) == '-' &&
    		name.charAt(5) == '-' &&
    		name.charAt(10) == '.' &&
    		name.charAt(11) == 'c' &&
    		name.charAt(12) == 'u' &&
    		name.charAt(13) == 't' &&
    		name.charAt(8) == '-' &&
    		(name.charAt(9) == '0' || name.charAt(9) == '1')) 
    	{
    		return true;
    	}
    	else
    		return false;
    }
	
	/**
	 * Left empty because both buttons get their own listener objects in onCreate.
	 */
	@Override
	public void onClick(View view)
	{
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Reads the selected device from MainAct, so MainAct.instance and selectedIndex must be
		// valid before this activity starts.
		setTitle("网络录像回放 : " + MainAct.instance.apList[MainAct.instance.selectedIndex].names[0] );
		
		instance = this;
		setContentView(R.layout.net_pb);
		lastSelection = -1;
		fileList = (ListView) findViewById(R.id.listViewFile);
		upDirButton = (Button) findViewById(R.id.buttonUpDir);
		storageInfoButton = (Button) findViewById(R.id.buttonStorageInfo);
		
		fileList.setOnItemClickListener(this);
		fileList.setOnItemLongClickListener(this);
		upDirButton.setOnClickListener(new NetPbFirstClickListener(this));
		storageInfoButton.setOnClickListener(new NetPbSecondClickListener(this));
		
		// Lets a long click that returns false open onCreateContextMenu.
		registerForContextMenu(fileList);
		
		dirDepth = 0;
        // The adapter wraps displayNames directly, so refilling that list and calling
        // notifyDataSetChanged is enough.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, displayNames);
        fileList.setAdapter(adapter);
        currentPath = rootDir ;
				
		// First listing request; the list stays inactive until its 150 reply.
		MainAct.instance.JniRequestDiskDirInfo(MainAct.instance.apList[MainAct.instance.selectedIndex].handle, currentPath);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Stops a transfer that is still running so it does not continue after the activity is
		// gone.
		if(downloading)
		{
			MainAct.instance.JniRequestStopDl();
			downloading = false;
		}
		
		instance = null;
	}
	
	// Handle to configuration change
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);

	    // Only logs the new orientation; nothing is reloaded.
	    if (this.getResources().getConfiguration().orientation ==   
	        Configuration.ORIENTATION_LANDSCAPE) 
	    {   
	       Log.e("onConfigurationChanged : " , "LANDSCAPE");   
	    }   
	    else if (this.getResources().getConfiguration().orientation ==   
	       Configuration.ORIENTATION_PORTRAIT)
	    {   
	    	Log.e("onConfigurationChanged : " , "PORTRAIT");   
	    }
	}
	
	/**
	 * List item click handler for the file list.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		if(loadState == 0)
			return;
		
		int dirEntryIndex = (Integer)displayIndices.get(position);
		if(entries[dirEntryIndex].mIsFolder) 
		{
			// The path and depth change immediately, and the list shows the new folder once its
			// listing arrives.
			currentPath += "/" + entries[dirEntryIndex].mName;
			// One directory level deeper
			dirDepth++;
			// Send request
			MainAct.instance.JniRequestDiskDirInfo(MainAct.instance.apList[MainAct.instance.selectedIndex].handle, currentPath);
		} 
		else 
		{
			// open the file
			MainAct.instance.playHandle = MainAct.instance.apList[MainAct.instance.selectedIndex].handle;
			// Stores the file's selection in MainAct fields; the context menu and its lock and
			// download actions read these values.
			MainAct.instance.alarmPlayback = false;
			MainAct.instance.playDate = 0;
			MainAct.instance.playTime = 0;
			MainAct.instance.currentFilePath = currentPath + "/" + entries[dirEntryIndex].mName;
			MainAct.instance.currentFileSize = entries[dirEntryIndex].mSize;
			MainAct.instance.currentFileFlag = entries[dirEntryIndex].mFlag;
			
			// Cut files are not opened. Their cut info is requested instead, and the reply arrives
			// as message 153 as a time-range toast.
			if(isCutFileName(entries[dirEntryIndex].mName))
			{
				MainAct.instance.JniRequestGetAvCutInfo(MainAct.instance.playHandle, MainAct.instance.currentFilePath);
			}
			else
			{
				MainAct.instance.JniPingMsUdp(MainAct.instance.playHandle);
				startActivity(new Intent(this, NetPlayAct.class));
			}
		}
	}

	// Media File Context Menu
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
	{
		// substring(5) drops the five characters of rootDir, so "/sdfs/a/b" is shown as "/a/b".
		menu.setHeaderTitle("网络录像文件：\n" + MainAct.instance.currentFilePath.substring(5));
		// Bit 0 of the flag marks the file as locked, and item 1 toggles it.
		if((MainAct.instance.currentFileFlag & 0x01) == 0)
			menu.add(0, 1, 0, "锁定录像文件");
		else
			menu.add(0, 1, 0, "解除锁定");
		
		menu.add(0, 2, 1, "下载录像文件");
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		switch(item.getItemId()) 
		{
			case 1:
				// Sends the opposite of the current lock bit; reply 152 then reloads the listing.
				if((MainAct.instance.currentFileFlag & 0x01) == 0)
					MainAct.instance.JniRequestLockRecFile(MainAct.instance.playHandle, MainAct.instance.currentFilePath, true);
				else
					MainAct.instance.JniRequestLockRecFile(MainAct.instance.playHandle, MainAct.instance.currentFilePath, false);
				break;
				
			case 2:
				// Only one download runs at a time, so a running transfer is stopped first.
				if(downloading == true)
				{
					MainAct.instance.JniRequestStopDl();
					downloading = false;
				}

				// First check the folder
				String path = MainAct.getStoragePath() + "/AviRecord";
				// mkdir creates only one level, so AviRecord is created before the per-device
				// folder inside it.
				File test = new File(path);
				
				if(!test.exists())
					test.mkdir();
				
				path += "/" + MainAct.instance.apList[MainAct.instance.selectedIndex].names[0];
				test = new File(path);
				
				if(!test.exists())
					test.mkdir();
				
				// The local name joins characters 6–15 and 17–28 of the remote path with "__".
				// This needs a path of at least 29 characters, such as a 10-character folder
				// directly under rootDir followed by a file name of 12 or more characters.
				path += "/" + MainAct.instance.currentFilePath.substring(6, 16) + "__" + MainAct.instance.currentFilePath.substring(17, 29);
				
				// 查看本地文件是否已存在
				test = new File(path);
				// Skips only when the local copy is at least the remote size; a smaller existing
				// file is passed to the download call.
				if(test.exists() && (test.length() >= MainAct.instance.currentFileSize))
				{
					Toast.makeText(this, "此录像已下载过！", Toast.LENGTH_SHORT).show();
					break;
				}
				
				Log.v("DL", "File Size: " + MainAct.instance.currentFileSize);

				// Prepare dl dialog
				LayoutInflater factory = LayoutInflater.from(this);
				final View controlView = factory.inflate(R.layout.progress_dl, null);
				localLabel = (TextView)controlView.findViewById(R.id.textLocal);
				downloadProgress = (ProgressBar)controlView.findViewById(R.id.progress);
				percentLabel = (TextView)controlView.findViewById(R.id.textPercent);
				
				// A maximum of 1000 matches the tenths-of-a-percent values in message 154.
				downloadProgress.setMax(1000);
				downloadProgress.setProgress(0);
				
				String curPath = "/AviRecord/" + MainAct.instance.apList[MainAct.instance.selectedIndex].names[0];

				localLabel.setText("SD卡: " + curPath + "/\n    " +  MainAct.instance.currentFilePath.substring(6, 16) + "__" + MainAct.instance.currentFilePath.substring(17, 29));
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("网络录像下载 (可中断续传):\n" + MainAct.instance.currentFilePath.substring(5));
				builder.setView(controlView);
				builder.setOnKeyListener(new NetPbKeyListener(this));
				builder.setNegativeButton("取消", new NetPbStopDialogListener(this));
				downloadDialog = builder.create();
				downloadDialog.show();

				// The flag is set before the start request, so a quick 154 reply can clear it
				// again.
				downloading = true;
				MainAct.instance.JniPingMsUdp(MainAct.instance.playHandle);
				MainAct.instance.JniRequestStartDl(MainAct.instance.playHandle, MainAct.instance.currentFilePath, path, true);
				break;
		}
		return true;
	}
	
	/**
	 * List item long click handler for the file list.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) 
	{
		// Consuming the long click before the first listing keeps the context menu closed.
		if(loadState == 0)
			return true;
		
		int dirEntryIndex = (Integer)displayIndices.get(position);
		if(entries[dirEntryIndex].mIsFolder)
		{
			currentPath += "/" + entries[dirEntryIndex].mName;
			// One directory level deeper
			dirDepth++;
			
			// Send request
			MainAct.instance.JniRequestDiskDirInfo(MainAct.instance.apList[MainAct.instance.selectedIndex].handle, currentPath);						
		}
		else
		{
			// Returning true consumes the long click, so cut files never open the context menu.
			if(isCutFileName(entries[dirEntryIndex].mName))
				return true;

			// open the file
			MainAct.instance.playHandle =  MainAct.instance.apList[MainAct.instance.selectedIndex].handle;
			MainAct.instance.alarmPlayback = false;
			MainAct.instance.playDate= 0;
			MainAct.instance.playTime = 0;
			MainAct.instance.currentFilePath = currentPath + "/" + entries[dirEntryIndex].mName;
			MainAct.instance.currentFileSize  = entries[dirEntryIndex].mSize;
			MainAct.instance.currentFileFlag = entries[dirEntryIndex].mFlag;
			
			MainAct.instance.JniPingMsUdp(MainAct.instance.playHandle);
			// Not consumed, so the context menu opens
			return false;
		}
		
		// Folder long clicks are consumed, so no context menu opens for folders.
		return true;		
	}
}
