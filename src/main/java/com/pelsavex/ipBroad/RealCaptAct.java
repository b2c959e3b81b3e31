/*
 * Lets the user tick devices in a grouped list and broadcast microphone audio to them.
 * toggleCapture starts by marking the ticked devices in MainAct.instance.rgbBuf, calling
 * JniStartBroadVoice and launching an AudioCaptureThread; it stops by clearing capturing, waiting
 * for the thread to report exit and calling JniStopBroadVoice. One static AudioRecord at 48 kHz
 * mono 16-bit is created when none exists. Group and device ticking follows the same rules as
 * RealAodAct, with RealCaptListAdapter redrawing the rows.
 */
package com.pelsavex.ipBroad;

import android.app.Dialog;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.Calendar;

public class RealCaptAct extends MyActivity
{
    public static RealCaptAct instance = null;
    ExpandableListView deviceList;
    CheckBox selectAllBox;
    private MyButton startButton;
    public boolean[] groupChecked = null;

    public boolean[][] childChecked = null;
    private AudioCaptureThread captureThread;
    /**
     * Created in onCreate only when null, so one AudioRecord is shared by every instance of this
     * activity.
     */
    static AudioRecord recorder = null;
    int bufferSize = 0;
    /**
     * volatile so a change made on another thread is seen by toggleCapture's wait loop.
     */
    volatile boolean capturing = false;
    public Dialog dialogOne = null;
    public Dialog dialogTwo = null;
    public Dialog dialogThree = null;

    /**
     * Starts broadcasting when idle and stops it when capturing; the button colour and label
     * follow the state.
     */
    final void toggleCapture() {
        if (capturing) {
            capturing = false;
	
            /* Wait up to 2 seconds for the capture thread to report its exit */
            for ( int i=0; i<100; i++ ) {
                // onCaptureThreadExit reports exit by setting capturing back to true, so true here
                // means the thread has ended; checks run 20 ms apart.
                if ( capturing ) {
                    Log.e("== CaptureMicThread() Exit OK ..", "Sleep:" + i*20);
                    break; 
                }
                try {
                    Thread.sleep(20);
                }
                catch (InterruptedException e) {	 
  	            e.printStackTrace();	 
                }
            }
            // Cleared again whether or not the thread reported exit, before the native broadcast
            // is stopped.
            capturing = false;
        
            MainAct.instance.JniStopBroadVoice();

            startButton.setCustomColor(false, 0);
            startButton.setText(getString(R.string.StartAddr));
        } else {
            // rgbBuf is cleared for every device first so only this selection is marked; each
            // ticked device sets entry devNum - 1 to 1, devNum being the low 16 bits of its
            // pXDevList entry.
            for (int iDev = 0; iDev < MainAct.devCount; iDev++) {
                MainAct.instance.rgbBuf[iDev] = 0;
            }
            int iCnt = 0;

            for (int iGrp = 0; iGrp < MainAct.grpCount; iGrp++) {
                for (int iDev = 0; iDev < MainAct.groups[iGrp].nDevCnt; iDev++) {
                    if (childChecked[iGrp][iDev]) {
                        int devNum = MainAct.groups[iGrp].pXDevList[iDev];
                        devNum &= 0xFFFF;
	
                        MainAct.instance.rgbBuf[devNum-1] = 1;
                        iCnt++;
                    }
                }
            }
            // With nothing ticked a toast is shown and neither the native broadcast nor the thread
            // is started.
            if (iCnt == 0) {
                Toast.makeText(this, getString(R.string.NoDevSel), Toast.LENGTH_LONG).show();
                return;
            }

            // The native broadcast starts before capturing is set and the thread is launched.
            MainAct.instance.JniStartBroadVoice();

            capturing = true;
        
            captureThread = new AudioCaptureThread(this);
            captureThread.start();

            startButton.setCustomColor(true, Color.RED);
            startButton.setText(getString(R.string.StopAddr));
        }
    }

    /* Called when the capture thread has exited */
    static void onCaptureThreadExit(RealCaptAct act) {
        // true is the exit signal the wait loop in toggleCapture looks for.
        act.capturing = true;
    }

    /**
     * Copies the select-all box's state to every group and device and redraws all rows.
     */
    static void selectAll(RealCaptAct act) {
        boolean bVal = act.selectAllBox.isChecked();

        for (int iGrp = 0; iGrp < MainAct.grpCount; iGrp++) {
            act.groupChecked[iGrp] = bVal;
            for (int iDev = 0; iDev < MainAct.groups[iGrp].nDevCnt; iDev++)
                act.childChecked[iGrp][iDev] = bVal;
        }
        ((RealCaptListAdapter) act.deviceList.getExpandableListAdapter()).notifyDataSetInvalidated();
    }

    public final void toggleGroup(int index) {
        if (deviceList.isGroupExpanded(index))
            deviceList.collapseGroup(index);
        else
            deviceList.expandGroup(index);

        deviceList.setSelectedGroup(index);
        ((RealCaptListAdapter) deviceList.getExpandableListAdapter()).notifyDataSetInvalidated();
    }

    /**
     * Flips one device and its row's box; the group flag is set when it is ticked and cleared only
     * when none in the group remains ticked.
     */
    public final void toggleChild(View row, int iGrp, int iDev) {
        childChecked[iGrp][iDev] = !childChecked[iGrp][iDev];
	
        CheckBox checkBox = (CheckBox) row.findViewById(R.id.ccb);
        checkBox.setChecked(childChecked[iGrp][iDev]);

        if (!childChecked[iGrp][iDev]) {
            boolean bVal;
            int iChk;
            for (bVal = true, iChk = 0; iChk < MainAct.groups[iGrp].nDevCnt; iChk++) {
                if (childChecked[iGrp][iChk]) {
                    bVal = false;
                    break;
                }
            }
            if (bVal)
                groupChecked[iGrp] = false;
        } else {
            groupChecked[iGrp] = true;
        }    
        ((RealCaptListAdapter) deviceList.getExpandableListAdapter()).notifyDataSetInvalidated();
    
        int devIdx = MainAct.groups[iGrp].pXDevList[iDev];
        devIdx &= 0xFFFF;
    
        devIdx -= 1;
        int devState = MainAct.devices[devIdx].eDevState;
    }

    /**
     * The two negations leave bVal equal to the box's state, which is copied to the group and all
     * its devices.
     */
    public final void setGroupChecked(CheckBox b, int iGrp) {
        boolean bVal = !b.isChecked();

        bVal = !bVal;
	
        groupChecked[iGrp] = bVal;

        for (int iDev = 0; iDev < MainAct.groups[iGrp].nDevCnt; iDev++)
            childChecked[iGrp][iDev] = bVal;

        ((RealCaptListAdapter) deviceList.getExpandableListAdapter()).notifyDataSetInvalidated();
    }

    /**
     * Like toggleChild, but takes the state from the box instead of flipping it.
     */
    public final void setChildChecked(CheckBox b, int iGrp, int iDev) {
        boolean bVal = !b.isChecked();

        bVal = !bVal;
	
        childChecked[iGrp][iDev] = bVal;

        if (!bVal) {
            int iChk;
            for (bVal = true, iChk = 0; iChk < MainAct.groups[iGrp].nDevCnt; iChk++) {
                if (childChecked[iGrp][iChk]) {
                    bVal = false;
                    break;
                }
            }
            if (bVal)
                groupChecked[iGrp] = false;
        } else {
            groupChecked[iGrp] = true;
        }
        ((RealCaptListAdapter) deviceList.getExpandableListAdapter()).notifyDataSetInvalidated();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.RealCapt));
        instance = this;
        setContentView(R.layout.real_capt);

        deviceList = (ExpandableListView) findViewById(R.id.ElistDeviceList);
        startButton = (MyButton) findViewById(R.id.buttonStartCapt);
        selectAllBox = (CheckBox) findViewById(R.id.checkSelAll);

	startButton.setOnClickListener(new RealCaptFirstClickListener(this));
	selectAllBox.setOnClickListener(new RealCaptSecondClickListener(this));

        deviceList.setGroupIndicator(null);
        deviceList.setDivider(null);
        deviceList.setOnGroupClickListener(new RealCaptGroupClickListener2(this));
        deviceList.setOnChildClickListener(new RealCaptChildClickListener2(this));

        groupChecked = new boolean[MainAct.grpCount];
        childChecked = new boolean[MainAct.grpCount][];

        for ( int iGrp = 0; iGrp < MainAct.grpCount; iGrp++ ) {
            groupChecked[iGrp] = false;
            if (MainAct.groups[iGrp].nDevCnt > 0) {
                childChecked[iGrp] = new boolean[MainAct.groups[iGrp].nDevCnt];
                for (int idev = 0; idev < MainAct.groups[iGrp].nDevCnt; idev++) {
                    childChecked[iGrp][idev] = false;
                }
            }
        }

        // The fixed 4608 replaces the computed minimum and becomes the AudioRecord buffer size in
        // bytes.
        bufferSize = AudioRecord.getMinBufferSize(48000,AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        bufferSize = 4608;

        if (recorder == null) {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 48000,
		AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        }

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Packs the date so later days compare greater: year from bit 16 up, month in bits 8 to
        // 15, day in bits 0 to 7; month 3 and day 9 give 0x0309 in the low 16 bits.
        int todayDate = (year<<16) | (month<<8) | day;

        if (MainAct.instance.phoneLicInfo.dwTrialDate >= todayDate) {
            int iTrialLeft = MainAct.instance.phoneLicInfo.nRemainDays;
        }
   }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // An active capture is stopped, which also stops the native broadcast.
        if (capturing)
            toggleCapture();
        
        instance = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The adapter is rebuilt on each start. Group selectedIndex is expanded only when it lies
        // in 0..grpCount-1.
        deviceList.setAdapter(new RealCaptListAdapter(this));
        if (selectedIndex >= 0 && selectedIndex < MainAct.grpCount)
            deviceList.expandGroup(selectedIndex);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
