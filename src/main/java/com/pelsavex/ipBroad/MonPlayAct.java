/*
 * Live playback screen with two modes chosen by the static device field: with a device it monitors
 * that terminal's sound on demand, and with none it plays the selected camera's video and sound at
 * once. Both modes write 8 kHz mono PCM from MainAct.instance.audioBuf into an AudioTrack created
 * in onCreate and released in onDestroy, while for camera frames feedAudio sets a NetPlayView's
 * frame size and asks it to redraw. The static instance and monitoring flags are shared with the
 * native thread that calls feedAudio, so onDestroy stops the streams and clears them before
 * releasing the track.
 */
package com.pelsavex.ipBroad;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

/**
 * Live monitoring of one terminal's sound (device set before this activity starts), or without a device the
 * live picture and sound of the camera apList[selectedIndex] (VideoMonAct).
 */
public class MonPlayAct extends MyActivity implements View.OnClickListener {
	public static MonPlayAct instance = null;
	/**
	 * Null selects camera mode for the title, onCreate and onDestroy.
	 */
	public static DevInfo device = null;
	/**
	 * Static so toggleMonitoring and onDestroy agree on the state; in camera mode it stays true
	 * for the whole session.
	 */
	public static boolean monitoring = false;

	/**
	 * Index 0 is the loudest; positions map to cap levels 4, 3, 2, 1, 0 as refreshVolSelection
	 * shows.
	 */
	private static final String volumeLabels[] = { "音量:5X (最高)", "音量:4X", "音量:3X", "音量:2X", "音量:1X (最低)" };
	private Spinner volSpinner;
	MyButton monButton;
	private AudioTrack audioTrack;
	NetPlayView videoView;

	/**
	 * Starts true so the spinner's first selection sends nothing; cleared through clearVolumePending.
	 */
	boolean volumePending = true;
	/**
	 * -1 matches no spinner position, so the first refreshVolSelection always sets the spinner.
	 */
	int selectedVolume = -1;

	static void clearVolumePending(MonPlayAct act) {
		act.volumePending = false;
	}

	/**
	 * Start requests the terminal's audio and then starts playback; stop reverses that order. It
	 * uses the static instance and device, so both must be set.
	 */
	static void toggleMonitoring() {
		if (!monitoring) {
			monitoring = true;
			MainAct.instance.JniReqMonAud(device.DevNum, true);
			MainAct.instance.JniPlayAudio();
			instance.monButton.setCustomColor(true, Color.RED);
			instance.monButton.setText("停止监听");
		} else {
			monitoring = false;
			MainAct.instance.JniUnPlayAudio();
			MainAct.instance.JniReqMonAud(device.DevNum, false);
			instance.monButton.setCustomColor(false, 0);
			instance.monButton.setText("开始监听");
		}
	}

	/**
	 * Kind 1: len bytes of 16-bit PCM wait in MainAct.instance.audioBuf; kind 0 (a camera): a len x height frame
	 * waits in MainAct.instance.videoBuf. Runs on the native thread.
	 */
	public void feedAudio(int what, int len, int height) {
		// Kind 1 writes len bytes from the shared buffer; in stream mode the write blocks until
		// the track has taken them.
		if (what == 1)
			audioTrack.write(MainAct.instance.audioBuf, 0, len);
		else if (videoView != null) {
			videoView.videoWidth = len;
			videoView.videoHeight = height;
			// postInvalidate because this runs on the native thread, while invalidate may be
			// called only on the UI thread.
			videoView.postInvalidate();
		}
	}

	// The camera's live video and sound on; its button takes snapshots
	private void playCamera() {
		// Hides the volume control and turns the monitor button into a snapshot button by making
		// this activity its listener.
		volSpinner.setVisibility(View.GONE);
		monButton.setText("截图");
		monButton.setOnClickListener(this);
		videoView = new NetPlayView(this);
		((ViewGroup) monButton.getParent()).addView(videoView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		// The handle is kept on MainAct so onDestroy stops the same camera even if selectedIndex
		// changes meanwhile.
		MainAct.instance.playHandle = MainAct.instance.apList[MainAct.instance.selectedIndex].handle;
		// set before the stream starts, or its first frame is dropped
		monitoring = true;
		MainAct.instance.JniPlayCamera(MainAct.instance.playHandle);
		MainAct.instance.JniRequestVideo(MainAct.instance.playHandle, MainAct.instance.subChannel, true);
	}

	@Override
	public void onClick(View view) {
		NetPlayAct.snapPicture(this);
	}

	// Inverse of DevItemAct.selectionToCapLevel, the scale of the monitor level too. Level 2 and unknown levels show position 2.
	public void refreshVolSelection() {
		// Example: eCapLevel_R 0 gives position 4, the lowest label; 3 gives position 1.
		int nValue = 2;
		switch (device.eCapLevel_R) {
		case 4: nValue = 0; break;
		case 3: nValue = 1; break;
		case 1: nValue = 3; break;
		case 0: nValue = 4; break;
		}
		if (nValue != selectedVolume) {
			selectedVolume = nValue;
			volSpinner.setSelection(selectedVolume);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is the device label, or for a camera its first name.
		setTitle(device != null ? device.Label : MainAct.instance.apList[MainAct.instance.selectedIndex].names[0]);
		instance = this;
		setContentView(R.layout.mon_play);

		volSpinner = (Spinner) findViewById(R.id.spinMonVol);
		monButton = (MyButton) findViewById(R.id.buttonMonitor);
		monButton.setOnClickListener(new MonPlayClickListener(this));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.my_spin_item, volumeLabels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		volSpinner.setAdapter(adapter);
		volSpinner.setOnItemSelectedListener(new MonPlayVolumeListener(this));
		// Camera mode leaves the spinner at its default, as there is no device level to show.
		if (device != null)
			refreshVolSelection();

		// 8 kHz mono 16-bit, as the other players of this app
		int minSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, minSize, AudioTrack.MODE_STREAM);
		// Playback starts before any data arrives, so feedAudio's writes are heard as soon as they
		// are written.
		audioTrack.play();
		if (device == null)
			playCamera();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Camera streams stop in reverse order of playCamera. Clearing monitoring first also keeps
		// the check below from calling toggleMonitoring, which would dereference the null device.
		if (device == null) {
			monitoring = false;
			MainAct.instance.JniRequestVideo(MainAct.instance.playHandle, MainAct.instance.subChannel, false);
			MainAct.instance.JniUnPlayCamera(MainAct.instance.playHandle);
		}
		// monitoring is cleared before instance, so the native callback stops calling feedAudio.
		if (monitoring)
			toggleMonitoring();
		instance = null;
		// The track is stopped and released only after the native side has been told to stop
		// feeding it.
		audioTrack.stop();
		audioTrack.release();
	}
}
