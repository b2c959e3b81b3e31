/*
 * Plays the recording named by MainAct.instance.playFilePath, which LocalPbAct sets before
 * starting this activity, and offers snapshot, pause and seek controls. onCreate stops any live
 * recording, sizes a PCM buffer, starts an AudioTrack and opens the file through JniPlayFile with
 * the saved password; a result of -103 opens a password dialog. onPlayerEvent and onPlayMessage
 * feed frame sizes, audio and position into the LocalPlayView and the progress bar. While a file
 * is playing, onStart sets speed 1 and onStop sets speed 0. The wake lock is held between onResume
 * and onPause, and onDestroy closes the file and releases the audio track.
 */
package com.pelsavex.ipBroad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

public class LocalPlayAct extends MyActivity {
	public static LocalPlayAct instance = null;
	public static boolean isForeground = false;
	
    public LocalPlayView playView;
    
    private Handler handler;
    private Runnable longPressRunnable;
    /**
     * Cleared on every touch-down. Once set, the matching touch-up does not toggle pause.
     */
    boolean longPressed;
    
    int recBeginSec;
    int recLengthSec;

    private RelativeLayout.LayoutParams portraitLayout
    	= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    private RelativeLayout.LayoutParams landscapeLayout
    	= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    
    // 定义对控件的引用
    private Button snapButton;
    Button pauseButton;
    SeekBar progressBar;
    private TextView beginTimeView;
    TextView playTimeView;
    private TextView endTimeView;
    
    /**
     * While set, onPlayMessage leaves the bar and play time alone, so reports do not pull the
     * thumb away from a drag.
     */
    boolean userSeeking = false;
    boolean isPaused = false;
    
    private PowerManager.WakeLock wakeLock;
	
	// 设备密码输入对话框中的 文本框 和 选择框
	EditText passwordEdit;
	CheckBox savePasswordBox;
	
	// 截取当前画面，成功后显示截图
	static void snapPicture(LocalPlayAct act) {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;
		int day = now.get(Calendar.DAY_OF_MONTH);
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		int second = now.get(Calendar.SECOND);
		// The recording lies in AviRecord/<camera name>/, as downloads are saved.
		String deviceName = new File(MainAct.instance.playFilePath).getParentFile().getName();
		// The name is two digits each of year mod 100, month and day, then '-', hour, minute and
		// second, plus ".jpg", 17 characters in all.
		String fileName = String.format("%02d%02d%02d-%02d%02d%02d.jpg",
				year % 100, month, day, hour, minute, second);
		// JniSnapPic returns 0 on success. Only then are the full path under AviPicture/<camera>
		// and the shorter display path stored, and ViewSnapAct opened; any other result shows
		// nothing.
		if (MainAct.instance.JniSnapPic(deviceName, fileName) == 0) {
			MainAct.instance.snapFilePath = String.format("%s/%s/%s/%s",
					MainAct.getStoragePath(), "AviPicture", deviceName, fileName);
			MainAct.instance.snapDisplayPath = String.format("%s/%s/%s",
					"AviPicture", deviceName, fileName);
			act.startActivity(new Intent(act, ViewSnapAct.class));
		}
	}
	
	// 暂停 / 继续播放录像
	static void togglePause(LocalPlayAct act) {
		// Does nothing until a file has opened. Speed 0 halts playback and 1 resumes it, and the
		// button text names the next action.
		if (MainAct.instance.filePlaying) {
			act.isPaused = !act.isPaused;
			if (act.isPaused) {
				MainAct.instance.JniPlayFileSetSpeed(0);
				act.pauseButton.setText("继续播放");
			} else {
				MainAct.instance.JniPlayFileSetSpeed(1);
				act.pauseButton.setText("暂停播放");
			}
		}
	}
	
	// 长按触摸屏时的响应
	static void onLongPress(LocalPlayAct act) {
		if (!act.longPressed) {
			act.longPressed = true;
			Toast.makeText(act, "Long Pressed", Toast.LENGTH_SHORT).show();
		}
	}
	
	// 更新视频大小提示
	public final void onPlayerEvent(int evtType, int videoWidth, int videoHeight)
	{
		// Event 0 reports a new video size. Event 1 means one 960-byte audio frame is ready in
		// MainAct.audioBuf.
		if(evtType == 0)
		{
			playView.videoFrames++;
			playView.videoWidth = videoWidth;
			playView.videoHeight = videoHeight;
			
			playView.postInvalidate(); // 发消息给主线程，要求主线程刷新显示
		}

		// 处理音频数据播放
		else if(evtType == 1)
		{
			// 音频帧长 = 960 个字节
			System.arraycopy(MainAct.instance.audioBuf, 0, playView.pcmBuffer, playView.pcmFilled, 960);
			// Each 960-byte frame is 480 16-bit samples, which is 60 ms of 8000 Hz mono audio.
			playView.pcmFilled += 960;

			// audioBufSize is a multiple of 960 (see onCreate), so the fill reaches it exactly and
			// the whole buffer is written. With 1920 bytes, every second frame triggers a write.
			if(playView.pcmFilled >= playView.audioBufSize)
			{
				byte[] buffer = playView.pcmBuffer.clone();

				// 提交播放
				int bytesCount = playView.audioTrack.write(buffer, 0, buffer.length);

				// write returns the bytes accepted or a negative error code. A short count is only
				// logged, and the reset below drops the chunk either way.
				if(bytesCount != playView.pcmFilled)
				{
					Log.e("===AudioTrack Error : " + playView.videoFrames + " : ", playView.pcmFilled + " : " + bytesCount);
				}

				playView.pcmFilled = 0;
			}
		}
	}
	
	// 录像文件的起始时间、长度和播放位置（秒）
	public final boolean onPlayMessage(int msgId, int beginSec, int lengthSec, int posSec) {
		// Only message 140 carries timing; any other id returns false to the caller.
		if (msgId != 140)
			return false;
		recBeginSec = beginSec;
		recLengthSec = lengthSec;
		beginTimeView.setText(timeText(beginSec));
		endTimeView.setText(timeText(beginSec + lengthSec));
		if (!userSeeking && lengthSec > 0) {
			// The bar runs 0 to 1000 (setMax in onCreate): 30 s into a 120 s file gives 30 × 1000
			// / 120 = 250. lengthSec > 0 avoids a division by zero.
			progressBar.setProgress(posSec * 1000 / lengthSec);
			playTimeView.setText(timeText(beginSec + posSec));
		}
		return true;
	}
	
	static String timeText(int sec) {
		// 3725 s gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, so "01:02:05". Hours are
		// not wrapped, so 90000 s shows "25:00:00".
		return String.format("%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
	}
	
	private void updateLayoutForOrientation() {
		Display display = getWindowManager().getDefaultDisplay();
		playView.viewWidth = display.getWidth();
		playView.displayHeight = display.getHeight();
		
		// Orientation is judged from the display size, not from the configuration; a square
		// display takes the landscape branch.
		if (playView.viewWidth < playView.displayHeight) { // 竖屏
			// 设置为窗口化显示
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(lp);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			// 显示播放工具条
			this.snapButton.setVisibility(View.VISIBLE);
			this.pauseButton.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.VISIBLE);
			this.beginTimeView.setVisibility(View.VISIBLE);
			this.playTimeView.setVisibility(View.VISIBLE);
			this.endTimeView.setVisibility(View.VISIBLE);

			RelativeLayout rl = (RelativeLayout)findViewById(R.id.widget0);
			// Re-adding playView applies portraitLayout, which keeps the video above tableLayout2
			// so the visible controls sit below it.
			rl.removeView(playView);
			playView.setLayoutParams(portraitLayout);
			rl.addView(playView);
		} else { // 横屏
			// 设置为全屏显示
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// 隐藏播放工具条
			this.snapButton.setVisibility(View.INVISIBLE);
			this.pauseButton.setVisibility(View.INVISIBLE);
			this.progressBar.setVisibility(View.INVISIBLE);
			this.beginTimeView.setVisibility(View.INVISIBLE);
			this.playTimeView.setVisibility(View.INVISIBLE);
			this.endTimeView.setVisibility(View.INVISIBLE);
			
			// INVISIBLE keeps the controls' space in the layout. playView, under landscapeLayout
			// with no ABOVE rule, is re-added anchored at the top-left.
			RelativeLayout rl = (RelativeLayout)findViewById(R.id.widget0);
			rl.removeView(playView);
			playView.setLayoutParams(landscapeLayout);
			rl.addView(playView);
		}
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig)
    {
	    super.onConfigurationChanged(newConfig);
        
	    if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
	    	Log.e("onConfigurationChanged : ", "LANDSCAPE");
	    } else if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
			Log.e("onConfigurationChanged : ", "PORTRAIT");
	    }
	    	
	    this.updateLayoutForOrientation();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature, called next, must come before setContentView, or the window
		// feature cannot be requested.
		super.onCreate(savedInstanceState);
		// 去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		instance = this;
		isForeground = false;
		
		// 显示布局文件
	    this.setContentView(R.layout.local_play);
	    
	    // 得到控件句柄
	    this.snapButton = (Button)this.findViewById(R.id.buttonSnapPic);
	    this.pauseButton = (Button)this.findViewById(R.id.buttonPause);
	    this.progressBar = (SeekBar)this.findViewById(R.id.seekBarProg);
	    this.beginTimeView = (TextView)this.findViewById(R.id.textBeginTime);
	    this.playTimeView = (TextView)this.findViewById(R.id.textPlayTime);
	    this.endTimeView = (TextView)this.findViewById(R.id.textEndTime);
	    
	    // 设置控件监听器
	    this.snapButton.setOnClickListener(new LocalPlayFirstClickListener(this));
	    this.pauseButton.setOnClickListener(new LocalPlaySecondClickListener(this));
	    this.progressBar.setMax(1000);
	    this.progressBar.setProgress(0);
	    this.progressBar.setOnSeekBarChangeListener(new LocalPlaySeekBarListener(this));
	    
	    handler = new Handler();
	    longPressRunnable = new LocalPlayUpdateRunnable(this);
	    
		this.playView = new LocalPlayView(this);
		// Both layouts anchor the view at the top-left; only portrait also keeps it above the
		// control bar.
		portraitLayout.addRule(RelativeLayout.ABOVE, R.id.tableLayout2);
		portraitLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		portraitLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		landscapeLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		landscapeLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		playView.setLayoutParams(portraitLayout);
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.widget0);
		rl.addView(playView);
	    
    	// Live video on the current channel and its recording are stopped before file playback
    	// starts, and recordHandle is reset to 0.
    	if (MainAct.instance.recording) { // 本地录像打开时，先关闭视频监视
			MainAct.instance.JniRequestVideo(MainAct.instance.recordHandle, MainAct.instance.recordChannel, false);
			MainAct.instance.JniStopRecord(MainAct.instance.recordHandle);
			MainAct.instance.recording = false;
			MainAct.instance.recordHandle = 0;
		}
	    
	    // 准备音频数据接收缓冲区，声音格式：8000HZ，16bit，1声道
		this.playView.audioBufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// Rounds the minimum buffer up to whole 960-byte frames so onPlayerEvent fills it exactly:
		// a minimum of 4000 bytes becomes 5 × 960 = 4800. A negative error result gives 960, and a
		// minimum above 99 × 960 = 95040 is kept as it is.
		for(int i = 1; i < 100; i++)
		{
			if(i * 960 >= this.playView.audioBufSize)
			{
				this.playView.audioBufSize = i * 960; // 音频帧长 = 960 个字节
				break;
			}
		}
		this.playView.pcmBuffer  = new byte[this.playView.audioBufSize];
		this.playView.pcmFilled = 0;

		// 初始化音频播放装置，声音格式：8000HZ，16bit，1声道
		this.playView.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
				8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, this.playView.audioBufSize, AudioTrack.MODE_STREAM);

		// 启动音频播放
		this.playView.audioTrack.play();
		
		// 防止播放录像时屏幕自动关闭
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// Created here, acquired in onResume and released in onPause, so it is held only while the
		// activity is in front. ON_AFTER_RELEASE keeps the screen on briefly after release.
		wakeLock = pm.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "APP_SCN");
		
		// 从本地配置文件中读取本地录像的密码
		SharedPreferences pref = this.getSharedPreferences("MainSet" + LoginAcntAct.acntName, MODE_PRIVATE);
    	// Read from a per-account preferences file; the value is empty when no password was saved.
    	String pswd = pref.getString("LocalPbPswd", "");
		
		// 打开录像文件
		int result = MainAct.instance.JniPlayFile(MainAct.instance.playFilePath, pswd);
		// Only 0 marks the file as playing, which togglePause, onStart and onStop require. Any
		// result other than 0 or -103 leaves filePlaying as it was and shows no message.
		if(result == 0) {
			MainAct.instance.filePlaying = true;
		} else if(result == -103){ // 录像文件打开失败，密码校验错误
			// 创建对话框
			AlertDialog.Builder pswdDlg = new AlertDialog.Builder(this);
			pswdDlg.setTitle("请输入录像文件密码");
			// 找到输入对话框的布局文件
			LayoutInflater inflater = this.getLayoutInflater();
			TableLayout layout = (TableLayout)inflater.inflate(R.layout.srch_dev_pswd, null);
			passwordEdit = (EditText)layout.findViewById(R.id.editDevPswd);
			savePasswordBox = (CheckBox)layout.findViewById(R.id.checkSavePswd);
			// Remember-password starts ticked. The dialog's buttons are handled by
			// LocalPlayPasswordDialogListener and LocalPlayCancelListener.
			savePasswordBox.setChecked(true);
			savePasswordBox.setText("记住密码");
			pswdDlg.setView(layout);
			pswdDlg.setPositiveButton("确定", new LocalPlayPasswordDialogListener(this));
			pswdDlg.setNegativeButton("取消", new LocalPlayCancelListener(this));
			pswdDlg.show();
		}
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    
	    // 关闭录像文件，切断录像回放
	    MainAct.instance.JniUnPlayFile();
	    playView.audioTrack.stop();
	    MainAct.instance.filePlaying = false;
	    
	    // 等待录像回放线程退出
	    try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    // Released only after the wait: onPlayerEvent writes to this track, so releasing it first
	    // could leave a late audio event writing to a released track.
	    playView.audioTrack.release();
	}
    
	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        
        // The layout is refreshed on every start, since the orientation may have changed while the
        // activity was stopped.
        this.updateLayoutForOrientation();
        
        isForeground = true;
        // Each return to the foreground resumes at speed 1, even if the user had paused before
        // leaving.
        if(MainAct.instance.filePlaying) {
        	isPaused = false;
    		MainAct.instance.JniPlayFileSetSpeed(1);
    		pauseButton.setText("暂停播放");
    	}
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	
    	isForeground = false;
    	// Leaving the foreground pauses a playing file and sets isPaused, so the button offers
    	// resume.
    	if(MainAct.instance.filePlaying) {
    		isPaused = true;
    		MainAct.instance.JniPlayFileSetSpeed(0);
    		pauseButton.setText("继续播放");
    	}
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	longPressed = false;
        	// A press held 500 ms runs longPressRunnable; lifting sooner cancels it.
        	handler.postDelayed(longPressRunnable, 500);
        	break;
        case MotionEvent.ACTION_UP:
        	handler.removeCallbacks(longPressRunnable);
        	// A short tap, one that onLongPress did not mark, toggles pause through playView.
        	if (!longPressed) {
        		longPressed = true;
        		playView.togglePaused();
        	}
        	break;
        }
        return super.onTouchEvent(event);
    }
}
