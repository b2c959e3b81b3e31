/*
 * Lists the snapshot folder AviPicture on external storage and opens a chosen image in
 * ViewSnapAct. It browses the same way as the recording list: onCreate fills displayNames and
 * fileIndices from currentFiles, onItemClick steps into a folder, and goUpDir steps back while
 * dirDepth is above zero. Each rebuild sets a new LocalSnapAdapter on the list. onItemClick
 * receives a row view tagged with a SnapItemHolder, not a list position.
 */
package com.pelsavex.ipBroad;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

// 浏览视频截图程序界面
public class LocalSnapAct extends MyActivity {
    ListView fileList;
    ArrayList<String> displayNames = new ArrayList();
    /**
     * Kept in step with displayNames; both lists are cleared before each rebuild in goUpDir and
     * onItemClick.
     */
    ArrayList<Integer> fileIndices = new ArrayList();
    
    // 指示文件列表中当前显示的目录
    File[] currentFiles;
    File currentDir;
    /**
     * 0 at AviPicture, so goUpDir cannot climb above it; each folder entered adds one.
     */
    int dirDepth;
    
    private Button upDirButton;
    private Button storageInfoButton;
    
    // 返回上一级目录，并刷新文件列表
    static void goUpDir(LocalSnapAct act) {
    	// A null listing or a depth of 0 leaves the list unchanged. A parent that can't be listed
    	// shows as empty.
    	if (act.currentFiles != null && act.dirDepth != 0) {
    		act.currentDir = act.currentDir.getParentFile();
    		act.currentFiles = act.currentDir.listFiles();
    		if (act.currentFiles == null)
    			act.currentFiles = new File[0];
    		act.dirDepth--;
    		
    		act.displayNames.clear();
    		act.fileIndices.clear();
    		for (int i = 0; i < act.currentFiles.length; i++) {
	        	// Names written by LocalPlayAct.snapPicture are 17 characters (13 plus ".jpg"), so
	        	// they fail the 14-character test and show unchanged.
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
	    		// A new name goes just after the last row greater than it, so the list stays in
	    		// descending order.
	    		for (dispPos = act.displayNames.size() - 1;
	    		     dispPos >= 0 && disp.compareTo(act.displayNames.get(dispPos)) >= 0;
	    		     dispPos--);
	    		dispPos++;
	    		
	    		// 插入该文件或文件夹到列表中
	    		act.displayNames.add(dispPos, disp);
	    		act.fileIndices.add(dispPos, i);
	        }
    		
    		// 更新列表
    		LocalSnapAdapter adapter = new LocalSnapAdapter(act, act);
    		// A new adapter is set on each rebuild instead of the old one being notified.
    		act.fileList.setAdapter(adapter);
    	}
    }
    
    // 显示存储空间信息
    static void showStorageInfo(LocalSnapAct act) {
    	// Reads the volume at MainAct.getStoragePath(), not at this list's own folder. The block
    	// products are taken in long before being divided down to megabytes.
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
       
	    // Only logs the orientation.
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
        
        setTitle("浏览视频截图 : [ AviPicture ]");
        // 显示布局文件
        setContentView(R.layout.local_pb);
        
        // 得到控件句柄
        fileList = (ListView)this.findViewById(R.id.listViewFile);
        upDirButton = (Button)this.findViewById(R.id.buttonUpDir);
        storageInfoButton = (Button)this.findViewById(R.id.buttonStorageInfo);
        
        upDirButton.setOnClickListener(
    		new LocalSnapFirstClickListener(this));
        storageInfoButton.setOnClickListener(
    		new LocalSnapSecondClickListener(this));
        
        // 设置文件列表当前目录为手机默认照片目录
        dirDepth = 0;
        // The folder comes from Environment.getExternalStorageDirectory(), not from
        // LocalPbAct.storagePath.
        MainAct.instance.browseDirPath = Environment.getExternalStorageDirectory().getPath()
        		+ "/AviPicture";
        currentDir = new File(MainAct.instance.browseDirPath);

        // A null result for a missing or unreadable folder leaves both lists empty, and
        // onItemClick then returns at once.
        currentFiles = currentDir.listFiles(); // 得到当前目录下的所有文件
        if(currentFiles != null) {
        	for (int i = 0; i < currentFiles.length; i++) { // 依次得到当前目录下的所有文件
	        	// At this top level only folders are renamed, gaining brackets; files keep their
	        	// raw names, since the file branch is empty.
	        	String disp = currentFiles[i].getName();
	        	// 构造要显示在列表中的文件名称，并确定该文件在列表中的位置
	        	if (currentFiles[i].isDirectory()) {
	    			// 文件夹加上 [] 标志
	    			disp = "[ " + disp + " ]"; 
	    		} else if (currentFiles[i].isFile()) {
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
        LocalSnapAdapter adapter
        	= new LocalSnapAdapter(this, this);
        // 把 adapter 加载到列表中
        fileList.setAdapter(adapter);
    }
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	}
	
	// 响应触摸列表中的项目时的事件
	public void onItemClick(View view) {
    	// 如果当前没有文件列表
    	if (currentFiles == null)
    		return;
    	
    	// 得到当前所点击的列表项索引值
		SnapItemHolder holder = (SnapItemHolder)view.getTag();
		// holder.position is used directly as the index into currentFiles, without going through
		// fileIndices.
		int idx = holder.position;
    	
    	if (currentFiles[idx].isFile()) { // 如果是普通文件
    		// 设置当前浏览的截图的文件路径
    		MainAct.instance.snapFilePath = currentFiles[idx].getPath();
    		// Both fields get the full path here, whereas snapPicture stores a shorter
    		// AviPicture/... path for display.
    		MainAct.instance.snapDisplayPath = currentFiles[idx].getPath();
    		
			// 启动截图全屏显示界面
    		Intent intent = new Intent(this, ViewSnapAct.class);
            startActivity(intent);
    	} else if (currentFiles[idx].isDirectory()) { // 如果是文件夹
    		// 设置当前目录指向该文件夹
    		currentDir = currentFiles[idx];
    		
    		// 把当前目录下的所有文件显示在列表中
    		currentFiles = currentDir.listFiles();
    		// A folder that can't be listed shows as empty.
    		if (currentFiles == null)
    			currentFiles = new File[0];
    		// Counted so goUpDir can later step back toward AviPicture.
    		dirDepth++;
    		
    		displayNames.clear();
    		fileIndices.clear();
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
    		LocalSnapAdapter adapter = new LocalSnapAdapter(this, this);
    		// Replacing the adapter is what makes the list show the newly entered folder.
    		fileList.setAdapter(adapter);
    	}
    }
}
