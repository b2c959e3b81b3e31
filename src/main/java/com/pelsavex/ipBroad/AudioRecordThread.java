/*
 * Reads up to 960 bytes at a time from the owner's AudioRecord and passes each chunk to
 * JniEncodeAmrAndSend while owner.recording stays true, then stops the recorder.
 */
package com.pelsavex.ipBroad;

import android.util.Log;

final class AudioRecordThread extends Thread {
	final LocalPlayView owner;

	AudioRecordThread(LocalPlayView view) {
		this.owner = view;
	}

	public final void run() {
		byte[] buffer = new byte[960];
		owner.audioRecord.startRecording();// 开始录音

		while (owner.recording) {
			int bufSize = owner.audioRecord.read(buffer, 0,
					buffer.length);
			// A negative result is an error code: recording ends and the recorder is stopped.
			if (bufSize < 0) {
				break;
			}
			if (bufSize != buffer.length) {
				Log.e("===AudioRecord Error : ", "" + bufSize);
			}
			// Short reads are logged but still sent with their real length.
			System.arraycopy(buffer, 0, MainAct.instance.rgbBuf, 0,
					bufSize);			
			MainAct.instance.JniEncodeAmrAndSend(0, bufSize);
		}
		owner.audioRecord.stop();
	}
}
