/*
 * Browses recording files folder by folder and hands a chosen file to LocalPlayAct for playback.
 * onCreate opens storagePath/AviRecord, or storagePath itself when that folder is missing.
 * onItemClick moves down into a folder and goUpDir moves back up one level. Each of the three
 * rebuilds the parallel lists displayNames and fileIndices from currentFiles, using the same
 * renaming and insertion steps. dirDepth counts how far the listing is below the starting folder,
 * and goUpDir does nothing once it reaches zero.
 */
package com.pelsavex.ipBroad;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class LocalPbAct extends MyActivity
	implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Not assigned in this class; onCreate appends "/AviRecord" to it, so it has to hold the
	 * storage root before the activity is created.
	 */
	public static String storagePath;
		
	/**
	 * Empty: the up and storage buttons get their own listener objects in onCreate, and list taps
	 * go to onItemClick.
	 */
	@Override
	public void onClick(View v) {
	}
	
    ListView fileList;
    /**
     * Rows shown by the list, kept in descending String order. The ArrayAdapter made in onCreate
     * wraps this same list object, so it must be changed in place and never replaced.
     */
    ArrayList<String> displayNames = new ArrayList();
    /**
     * fileIndices.get(p) is the index in currentFiles of the entry on row p. Every insert goes to
     * the same position in both lists to keep that link.
     */
    ArrayList<Integer> fileIndices = new ArrayList();
    
    // 指示文件列表中当前显示的目录
    File[] currentFiles;
    File currentDir;
    /**
     * Starts at 1 when AviRecord exists, so one step up reaches storagePath, and at 0 otherwise;
     * entering a folder adds one.
     */
    int dirDepth;
    
    private Button upDirButton;
    private Button storageInfoButton;
    
    // 返回上一级目录，并刷新文件列表
    static void goUpDir(LocalPbAct act) {
    	// A null listing or a depth of 0 leaves the list unchanged. A parent that can't be listed
    	// shows as empty.
    	if (act.currentFiles != null && act.dirDepth != 0) {
    		act.currentDir = act.currentDir.getParentFile();
    		act.setTitle(act.currentDir.getPath());
    		act.currentFiles = act.currentDir.listFiles();
    		if (act.currentFiles == null)
    			act.currentFiles = new File[0];
    		act.dirDepth--;
    		
    		act.displayNames.clear();
    		for (int i = 0; i < act.currentFiles.length; i++) {
	        	// Only a plain file with a 14-character name and '-' at indexes 2, 5 and 8 is
	        	// renamed: "14-05-09-0012x" shows as "14时05分09秒-0012", and its last character is
	        	// dropped. Folders get brackets, and every other name stays as it is.
	        	String disp = act.currentFiles[i].getName();
	        	
	        	// 构造要显示在列表中的文件名称，并确定该文件在列表中的位置
	        	if (act.currentFiles[i].isFile()
	        		&& disp.length() == 14
	        		&& disp.charAt(2) == '-'
	        		&& disp.charAt(5) == '-'
	        		&& disp.charAt(8) == '-') {
	        		// 构造该文件在列表中的名称
	        		disp = disp.substring(0, 2) + "时"
        				 + disp.substring(3, 5) + "分"
        				 + disp.substring(6, 8) + "秒" + "-"
        				 + disp.substring(9, 13);
	        	} else if (act.currentFiles[i].isDirectory()) {
	    			// 文件夹加上 [] 标志
	    			disp = "[ " + disp + " ]"; 
	    		}
	        	
	        	// 确定该文件或文件夹在列表中的位置
	    		int dispPos;
	    		// Scans leftwards past every row not greater than disp and inserts just after the
	    		// first greater one, so the list stays descending. With rows ["c","a"], "b" passes
	    		// "a", stops at "c" (index 0) and lands at index 1, giving ["c","b","a"]. An equal
	    		// name goes before its twin.
	    		for (dispPos = act.displayNames.size() - 1;
	    		     dispPos >= 0 && disp.compareTo(act.displayNames.get(dispPos)) >= 0;
	    		     dispPos--);
	    		dispPos++;
	    		
	    		// 插入该文件或文件夹到列表中
	    		act.displayNames.add(dispPos, disp);
	    		act.fileIndices.add(dispPos, i);
	        }
    		
    		// 更新列表
    		ArrayAdapter<String> adapter =
    				(ArrayAdapter<String>)act.fileList.getAdapter();
    		// This refreshes the view only because the adapter holds displayNames itself; without
    		// the call the ListView keeps drawing the old rows.
    		adapter.notifyDataSetChanged();
    	}
    }
    
    // 显示存储空间信息
    static void showStorageInfo(LocalPbAct act) {
    	// Reads the volume at MainAct.getStoragePath(), not at the storagePath field. Values are
    	// held in long so the products cannot overflow int: 4096-byte blocks × 1,000,000 is
    	// 4,096,000,000 bytes, or 3906 MB after the integer divisions. With 250,000 free blocks
    	// that gives 976 MB free and 2930 MB used.
    	StatFs fs = new StatFs(MainAct.getStoragePath());
    	long blockSize = fs.getBlockSize();
    	long blockCount = fs.getBlockCount();
    	long availableBlocks = fs.getAvailableBlocks();
    	long totalMB = blockCount * blockSize / 1024L / 1024L;
    	long freeMB = blockSize * availableBlocks / 1024L / 1024L;
    	Toast.makeText(act,
    			"总空间:" + totalMB + "M  已使用:" + (totalMB - freeMB) + "M  剩余:" + freeMB + "M",
    			Toast.LENGTH_LONG).show();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
	    super.onConfigurationChanged(newConfig);
       
	    // Only logs the new orientation; the list is not rebuilt.
	    if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
	    	Log.e("onConfigurationChanged : ", "LANDSCAPE");
	    } else if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
	    	Log.e("onConfigurationChanged : ", "PORTRAIT");
	    }
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("播放本地录像 : [ AviRecord ]");

        // 显示布局文件
        setContentView(R.layout.local_pb);
        
        // 得到控件句柄
        fileList = (ListView)this.findViewById(R.id.listViewFile);
        upDirButton = (Button)this.findViewById(R.id.buttonUpDir);
        storageInfoButton = (Button)this.findViewById(R.id.buttonStorageInfo);
       
        fileList.setOnItemClickListener(this);
        this.upDirButton.setOnClickListener(
    		new LocalPbFirstClickListener(this));
        this.storageInfoButton.setOnClickListener(
    		new LocalPbSecondClickListener(this));

        // 设置文件列表当前目录为手机默认录像目录
        dirDepth = 1;
        // If AviRecord is missing, this path falls back to storagePath and dirDepth drops to 0, so
        // goUpDir cannot climb above it.
        MainAct.instance.browseDirPath = storagePath + "/AviRecord";
        currentDir = new File(MainAct.instance.browseDirPath);
        if (!currentDir.exists()) {
        	dirDepth = 0;
        	MainAct.instance.browseDirPath = storagePath;
        	currentDir = new File(MainAct.instance.browseDirPath);
        }

        // 显示默认录像目录的标题
        setTitle(currentDir.getPath());
        // listFiles gives null for a missing or unreadable folder. The list then stays empty and
        // onItemClick returns at once.
        currentFiles = currentDir.listFiles(); // 得到当前目录下的所有文件
        if(currentFiles != null) {
        	for (int i = 0; i < currentFiles.length; i++) { // 依次得到当前目录下的所有文件
	        	String disp = currentFiles[i].getName();
	        	// 构造要显示在列表中的文件名称，并确定该文件在列表中的位置
	        	if (currentFiles[i].isFile()
	        		&& disp.length() == 14
	        		&& disp.charAt(2) == '-'
	        		&& disp.charAt(5) == '-'
	        		&& disp.charAt(8) == '-') {
	        		// 构造该文件在列表中的名称
	        		disp = disp.substring(0, 2) + "时"
        				 + disp.substring(3, 5) + "分"
        				 + disp.substring(6, 8) + "秒" + "-"
        				 + disp.substring(9, 13);
	        	} else if (currentFiles[i].isDirectory()) {
	    			// 文件夹加上 [] 标志
	    			disp = "[ " + disp + " ]"; 
	    		}
	        	
	        	// 确定该文件或文件夹在列表中的位置
	    		int dispPos;
	    		for (dispPos = displayNames.size() - 1;
	    		     dispPos >= 0 && disp.compareTo(displayNames.get(dispPos)) >= 0;
	    		     dispPos--);
	    		dispPos++;
	    		
	    		// 插入该文件或文件夹到列表中
	    		displayNames.add(dispPos, disp);
	    		fileIndices.add(dispPos, i);
	        }
        }
        
        // 把列表适配到 adapter
        ArrayAdapter<String> adapter
        	= new ArrayAdapter<String>(LocalPbAct.this,
	        		android.R.layout.simple_list_item_1,
	        		displayNames);
        // 把 adapter 加载到列表中
        fileList.setAdapter(adapter);
    }
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	}
	
	// 响应触摸列表中的项目时的事件
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// 如果当前没有文件列表
    	if (currentFiles == null)
    		return;
    	
    	// Rows are sorted and currentFiles is not, so the tapped row must be mapped through
    	// fileIndices.
    	int idx = fileIndices.get(position);
    	
    	if (currentFiles[idx].isFile()) { // 如果是普通文件
    		// 设置当前播放的录像的文件路径
			MainAct.instance.playFilePath = currentFiles[idx].getPath();
			
			// 启动录像文件播放器界面
    		Intent intent = new Intent(this, LocalPlayAct.class);
            // LocalPlayAct opens playFilePath in its onCreate, so the path has to be set before
            // this start.
            startActivity(intent);
    	} else if (currentFiles[idx].isDirectory()) { // 如果是文件夹
    		// 设置当前目录指向该文件夹，并同时显示标题
    		currentDir = currentFiles[idx];
    		this.setTitle(currentDir.getPath());
    		
    		// 把当前目录下的所有文件显示在列表中
    		currentFiles = currentDir.listFiles();
    		// A folder that can't be listed shows as empty.
    		if (currentFiles == null)
    			currentFiles = new File[0];
    		dirDepth++;
    		
    		displayNames.clear();
    		// 依次显示当前目录下的所有文件或文件夹的名称
    		for (int i = 0; i < currentFiles.length; i++) {
	        	String disp = currentFiles[i].getName();
	        	
	        	// 构造要显示在列表中的文件名称，并确定该文件在列表中的位置
	        	if (currentFiles[i].isFile()
	        		&& disp.length() == 14
	        		&& disp.charAt(2) == '-'
	        		&& disp.charAt(5) == '-'
	        		&& disp.charAt(8) == '-') {
	        		// 构造该文件在列表中的名称
	        		disp = disp.substring(0, 2) + "时"
        				 + disp.substring(3, 5) + "分"
        				 + disp.substring(6, 8) + "秒" + "-"
        				 + disp.substring(9, 13);
	        	} else if (currentFiles[i].isDirectory()) {
	    			// 文件夹加上 [] 标志
	    			disp = "[ " + disp + " ]"; 
	    		}
	        	
	        	// 确定该文件或文件夹在列表中的位置
	    		int dispPos;
	    		for (dispPos = displayNames.size() - 1;
	    		     dispPos >= 0 && disp.compareTo(displayNames.get(dispPos)) >= 0;
	    		     dispPos--);
	    		dispPos++;
	    		
	    		// 插入该文件或文件夹到列表中
	    		displayNames.add(dispPos, disp);
    			fileIndices.add(dispPos, i);
	        }
    		
    		// 更新列表
    		ArrayAdapter<String> adapter =
    				(ArrayAdapter<String>)fileList.getAdapter();
    		adapter.notifyDataSetChanged();
    	}
    }
}
