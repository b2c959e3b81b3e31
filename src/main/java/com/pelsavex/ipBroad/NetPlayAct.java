/*
 * Plays a recording from a network camera: onCreate builds the controls and a NetPlayView, opens
 * an 8 kHz mono 16-bit AudioTrack, and asks MainAct's native layer to play the camera and start
 * playback. Native callbacks then drive it: onStreamData passes video frame details to the view
 * and gathers audio chunks into whole buffers for the AudioTrack, while onPbMessage moves the time
 * labels and the 1000-step seek bar. A 100 ms Handler loop redraws the view until stream data
 * arrives or 8 s pass. Playback speed 0 pauses and 1 resumes, set by togglePause and by onStop and
 * onStart.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class NetPlayAct extends MyActivity
{
    /**
     * Set to the newest activity in onCreate, giving static code access to it.
     */
    public static NetPlayAct instance = null;
    /**
     * False from onCreate until onStart, then true until onStop.
     */
    public static boolean visible = false;

    public NetPlayView playbackView;

    Button pauseButton;
    private Button snapButton;
    SeekBar progressBar;  
    TextView playTimeView;
    private TextView beginTimeView;
    private TextView endTimeView;

    /**
     * Portrait parameters; onCreate adds rules that place the view at the top left, above the seek
     * bar.
     */
    private RelativeLayout.LayoutParams liveLayoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Full-screen parameters: the same size modes, pinned top left but without the rule that keeps
     * the view above the seek bar.
     */
    private RelativeLayout.LayoutParams fullLayoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    /**
     * While true, onPbMessage leaves the seek bar and play-time label alone, so progress reports
     * do not move the thumb during a drag.
     */
    boolean userSeeking = false;
	/**
	 * True after playback speed was last set to 0 by togglePause or onStop.
	 */
	boolean paused = false;

    /**
     * Called from onStart and onConfigurationChanged; a width smaller than the height counts as
     * portrait, anything else, a square display included, as full screen.
     */
    private void applyOrientationLayout() {
        /* Get new Size */
        Display display = getWindowManager().getDefaultDisplay();
        // viewWidth takes the display width and displayHeight the display height; the comparison below
        // only decides which layout applies.
        playbackView.viewWidth  = display.getWidth();
        playbackView.displayHeight = display.getHeight();

        if (playbackView.viewWidth < playbackView.displayHeight) {
            /* Small Screen */
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clearing the flag in the attributes and writing them back leaves the window's other
            // attributes as they are.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            snapButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            beginTimeView.setVisibility(View.VISIBLE);
            playTimeView.setVisibility(View.VISIBLE);
            endTimeView.setVisibility(View.VISIBLE);

            /* Change Layout Size */
            RelativeLayout pagelayout = (RelativeLayout)findViewById(R.id.widget0);
            // The view is removed and added again so the new layout parameters take effect;
            // addView puts it last among the layout's children.
            pagelayout.removeView(playbackView);
            playbackView.setLayoutParams(liveLayoutParams);
            pagelayout.addView(playbackView);
        } else {
            /* Full Window */
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            snapButton.setVisibility(View.INVISIBLE);
            pauseButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            beginTimeView.setVisibility(View.INVISIBLE);
            playTimeView.setVisibility(View.INVISIBLE);
            endTimeView.setVisibility(View.INVISIBLE);

            /* Change Layout Size */
            RelativeLayout pagelayout = (RelativeLayout)findViewById(R.id.widget0);
            pagelayout.removeView(playbackView);
            playbackView.setLayoutParams(fullLayoutParams);
            pagelayout.addView(playbackView);
        }       
    }

    /* Takes a snapshot of the current playback picture and shows it */
    static void snapPicture(MyActivity act) {
        // Calendar.MONTH is zero-based, hence the +1; the year is cut to two digits with year %
        // 100, so the name is year, month, day, hour, minute and second, two digits each.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);

        // Nothing happens when no apList entry matches playHandle (index below 0) or when
        // JniSnapPic returns non-zero; only on success are the paths set and ViewSnapAct started.
        int camIndex = MainAct.instance.findApIndexByHandle(MainAct.instance.playHandle);
        if (camIndex >= 0) {
            String camName = MainAct.instance.apList[camIndex].names[0];
            String fileName = String.format("%02d%02d%02d-%02d%02d%02d.jpg", Integer.valueOf(year % 100),
                    Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute),
                    Integer.valueOf(second));
            if (MainAct.instance.JniSnapPic(camName, fileName) == 0) {
                // snapFilePath is the full path under the storage root; snapDisplayPath is the
                // same AviPicture/camName/fileName path without the root.
                MainAct.instance.snapFilePath = String.format("%s/%s/%s/%s", MainAct.getStoragePath(), "AviPicture", camName, fileName);
                MainAct.instance.snapDisplayPath = String.format("%s/%s/%s", "AviPicture", camName, fileName);
                act.startActivity(new Intent(act, ViewSnapAct.class));
            }
        }
    }

    /**
     * Flips paused and sends speed 0 to halt or 1 to resume, switching the button label to match;
     * onStart and onStop set the same three things directly.
     */
    static void togglePause(NetPlayAct act) {
        act.paused = !act.paused;
        if (act.paused) {
            MainAct.instance.JniRequestSetPbSpeed(0);
            act.pauseButton.setText("继续播放");
        } else {
            MainAct.instance.JniRequestSetPbSpeed(1);
            act.pauseButton.setText("暂停播放");
        }
    }

    /**
     * Sets longPressed, which makes the next ACTION_UP in onTouchEvent skip the view's pause
     * toggle.
     */
    static void markLongPressed(NetPlayAct act) {
        if (!act.longPressed) {
            act.longPressed = true;
        }
    }

    /* Redraws the view and keeps polling until data arrives or 8 seconds pass without a frame */
    static void refreshView(NetPlayAct act) {
        act.playbackView.postInvalidate();
        // onStreamData also sets timedOut on the first data; either way the loop stops reposting
        // itself.
        if (System.currentTimeMillis() - act.playbackView.startTime > 8000L) {
            act.timedOut = true;
        }
        if (!act.timedOut) {
            act.syncHandler.postDelayed(act.refreshRunnable, 100L);
        }
    }

    /**
     * ACTION_DOWN schedules this runnable on longPressHandler 500 ms later and ACTION_UP cancels
     * it.
     */
    private Runnable longPressRunnable;

    boolean longPressed;
    private Handler longPressHandler;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
    	// A press released while longPressed is still false toggles pause on the view; other
    	// actions only pass through to the superclass.
    	switch (event.getAction()) {
    	    case MotionEvent.ACTION_DOWN:
        	    longPressed = false;
				longPressHandler.postDelayed(longPressRunnable, 500);
        	    break;
    	    case MotionEvent.ACTION_UP:
        	    longPressHandler.removeCallbacks(longPressRunnable);
        	    if (!longPressed) {
            	    longPressed = true;
            	    playbackView.togglePaused();
        	    }
        	    break;
    	}
    		
    	return super.onTouchEvent(event);
    }

    /**
     * Created in onCreate, held between onResume and onPause to keep the screen bright while
     * playback is shown.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The log lines only report the new orientation; applyOrientationLayout picks the layout
        // from the display's width and height.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("onConfigurationChanged : ", "LANDSCAPE");
        } else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("onConfigurationChanged : ", "PORTRAIT");
        }
        applyOrientationLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android only accepts window features before content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        instance = this;
        visible = false;

        /* Set Main Layout */
        setContentView(R.layout.net_play);

        snapButton = (Button) findViewById(R.id.buttonSnapPic);
        pauseButton = (Button) findViewById(R.id.buttonPause);
        progressBar = (SeekBar) findViewById(R.id.seekBarProg);
        beginTimeView = (TextView) findViewById(R.id.textBeginTime);
        playTimeView = (TextView) findViewById(R.id.textPlayTime);
        endTimeView = (TextView) findViewById(R.id.textEndTime);

        snapButton.setOnClickListener(new NetPlayFirstClickListener(this));
        pauseButton.setOnClickListener(new NetPlaySecondClickListener(this));

        // The 1000-step range matches the pos * 1000 / length scaling in onPbMessage.
        progressBar.setMax(1000);
        progressBar.setProgress(0);
        progressBar.setOnSeekBarChangeListener(new NetPlaySeekBarListener(this));

        longPressHandler = new Handler();
        longPressRunnable = new NetPlayFirstRunnable(this); 

	    /* Create playbackView */
        playbackView = new NetPlayView(this);
	    /* Add playbackView to Layout */
        liveLayoutParams.addRule(RelativeLayout.ABOVE, R.id.seekBarProg);
        liveLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        liveLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        fullLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        fullLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The rules are added once here; applyOrientationLayout later swaps between the two
        // parameter objects without changing them.
        playbackView.setLayoutParams(liveLayoutParams);
        RelativeLayout pagelayout = (RelativeLayout)findViewById(R.id.widget0);
        pagelayout.addView(playbackView);

        // refreshView reposts this same runnable while timedOut stays false, so it is cleared
        // before the first post.
        syncHandler = new Handler();
        refreshRunnable = new NetPlaySecondRunnable(this);
        timedOut = false;
        syncHandler.postDelayed(refreshRunnable, 100);

        // Any recording MainAct has running is stopped first: video on its channel is turned off,
        // the recording ended and its handle cleared.
        if ( MainAct.instance.recording ) {
            MainAct.instance.JniRequestVideo(MainAct.instance.recordHandle, MainAct.instance.recordChannel, false);
            MainAct.instance.JniStopRecord(MainAct.instance.recordHandle);
            MainAct.instance.recording = false;
            MainAct.instance.recordHandle = 0;
        }

        int minSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT );
        playbackView.audioBufSize = minSize;

        /* Round the buffer size up to whole 640-byte blocks */
        for ( int i = 0; i <= 99; i++ ) {
            // Candidates are 1280, 1920, 2560 and so on; a minimum of 1500 gives 1920, any minimum
            // up to 1280 (an error code below zero included) gives 1280, and above 64640 the loop
            // ends with audioBufSize left at minSize.
            if ( i*640 + 1280 >= minSize ) {
                playbackView.audioBufSize = i*640 + 1280;
                break;
            }
        }
        // pcmBuffer and the AudioTrack buffer share the same size, so each write pushes exactly
        // one full buffer.
        playbackView.pcmBuffer = new byte[playbackView.audioBufSize];
        playbackView.pcmFilled = 0;
        playbackView.audioTrack = new AudioTrack ( AudioManager.STREAM_MUSIC, 8000,
            AudioFormat.CHANNEL_CONFIGURATION_MONO,
            AudioFormat.ENCODING_PCM_16BIT, playbackView.audioBufSize, AudioTrack.MODE_STREAM);
        // The track starts playing empty; onStreamData writes data to it as audio arrives.
        playbackView.audioTrack.play();

        // The camera is played first, then playback is requested with MainAct's alarm flag, date,
        // time and file path.
        MainAct.instance.JniPlayCamera( MainAct.instance.playHandle );
        MainAct.instance.JniRequestStartPb( MainAct.instance.playHandle,
            MainAct.instance.alarmPlayback, MainAct.instance.playDate, MainAct.instance.playTime, MainAct.instance.currentFilePath );

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "TZL_SCN");

        // Stays true until onDestroy clears it.
        MainAct.instance.netPlayRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /* Stop PlayBack & UnPlay Camera */
        int handle = MainAct.instance.playHandle;
        // Playback is stopped before the camera is released, the reverse of the start order in
        // onCreate.
        MainAct.instance.JniRequestStopPb();
        MainAct.instance.JniUnPlayCamera( handle );

        // The track is stopped and the flag cleared, then the main thread sleeps 500 ms before
        // release frees the track.
        playbackView.audioTrack.stop();
        MainAct.instance.netPlayRunning = false;

        try {
    	    Thread.sleep(500);
        } catch (InterruptedException e) {
    	    e.printStackTrace();
        }
        playbackView.audioTrack.release();
    }

    @Override
    protected void onPause() {
	    super.onPause();

	    // Pairs with the acquire in onResume; wake locks are reference counted by default, so each
	    // acquire needs one release.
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
        // Runs on every start so the layout matches the orientation even when it changed while the
        // activity was stopped.
        applyOrientationLayout();

        visible = true;

	    // Each start resumes at speed 1 and unpauses, whatever the state was before onStop.
	    paused = false;
        MainAct.instance.JniRequestSetPbSpeed(1);
	    pauseButton.setText("暂停播放");
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;

	    // Stopping halts playback with speed 0 and marks it paused, matching the label togglePause
	    // uses for that state.
	    paused = true;
	    MainAct.instance.JniRequestSetPbSpeed(0);
	    pauseButton.setText("继续播放");
    }

    /**
     * Handler and runnable of the redraw loop started in onCreate.
     */
    Handler syncHandler;
    Runnable refreshRunnable;

    /**
     * Cleared in onCreate; set by the first stream data or by refreshView after 8 s, after which
     * the loop stops.
     */
    boolean timedOut;
    /**
     * Last begin and length, in seconds, from onPbMessage.
     */
    int recBeginSec;
    int recLengthSec;

    // 155: the recording's begin, length and position in seconds, or an error
    public final boolean onPbMessage(int msgId, int begin, int length, int pos, int error) {
        // Any other message id returns false so the caller can handle it; an error shows a toast
        // and leaves labels and progress untouched.
        if (msgId != 155)
            return false;
        if (error != 0) {
            Toast.makeText(this, ErrorMessages.describeError(error), Toast.LENGTH_LONG).show();
            return true;
        }
        recBeginSec = begin;
        recLengthSec = length;
        beginTimeView.setText(LocalPlayAct.timeText(begin));
        endTimeView.setText(LocalPlayAct.timeText(begin + length));
        // length > 0 keeps the division safe; pos 30 and length 120 give 30 * 1000 / 120 = 250, a
        // quarter of the bar, and the play time reads begin + 30.
        if (!userSeeking && length > 0) {
            progressBar.setProgress(pos * 1000 / length);
            playTimeView.setText(LocalPlayAct.timeText(begin + pos));
        }
        return true;
    }

    /**
     * dataKind 0 reports a video frame and 1 an audio chunk of length bytes in
     * MainAct.instance.audioBuf; other kinds are ignored.
     */
    public final void onStreamData(int dataKind, int length, int height, int speed, int status) {
        int copyLength;

        // For video the length argument carries the frame width; it goes to the view with height,
        // speed and status before a redraw is requested.
        if ( dataKind == 0 ) {
    	    timedOut = true;

            ++playbackView.videoFrames;
            playbackView.videoWidth = length;
            playbackView.videoHeight = height;
            playbackView.speedSetting = speed;
            playbackView.statusBits = status;
            playbackView.postInvalidate();
        } else if ( dataKind == 1 ) {
    	    timedOut = true;

            /* Play Audio Stream */
            if ( playbackView.pcmFilled + length > playbackView.audioBufSize )
                copyLength = playbackView.audioBufSize - playbackView.pcmFilled;
            else
                copyLength = length;

            System.arraycopy ( MainAct.instance.audioBuf, 0, playbackView.pcmBuffer, playbackView.pcmFilled, copyLength );
            playbackView.pcmFilled += copyLength;

            if ( playbackView.pcmFilled == playbackView.audioBufSize ) {
                // The write works on a copy, so pcmBuffer can be refilled at once.
                byte audioData[] = playbackView.pcmBuffer.clone();

                int bytesWritten = playbackView.audioTrack.write(audioData, 0, audioData.length);
                // A short write is only logged; pcmFilled is reset either way.
                if ( bytesWritten != playbackView.pcmFilled )
                    Log.e("===AudioTrack Error : " + playbackView.videoFrames + " : ", playbackView.pcmFilled + " : " + bytesWritten);

                playbackView.pcmFilled = 0;
            }

            if ( length > copyLength ) {
                System.arraycopy ( MainAct.instance.audioBuf, copyLength, playbackView.pcmBuffer, 0, length-copyLength );
                playbackView.pcmFilled = length-copyLength;
            }
        }
    }
}
