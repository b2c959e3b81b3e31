package com.pelsavex.ipBroad;

import android.util.Log;

/**
 * Reads PCM chunks from RealCaptAct.recorder and passes each to native encoding until capturing
 * turns false.
 */
final class AudioCaptureThread extends Thread {
	final RealCaptAct realCaptAct;

	AudioCaptureThread(RealCaptAct realCaptAct) {
		this.realCaptAct = realCaptAct;
	}

	@Override
	public final void run() {
		byte[] bytePCMs = new byte[this.realCaptAct.bufferSize];
		RealCaptAct.recorder.startRecording();
		while (this.realCaptAct.capturing) {
			int bufferReadResult = RealCaptAct.recorder.read(bytePCMs, 0, this.realCaptAct.bufferSize);
			// Checked again after the blocking read, so a buffer read while stopping is not sent. A
			// negative result is an error code: capturing ends and the recorder is stopped.
			if (!this.realCaptAct.capturing || bufferReadResult < 0) {
				break;
			}
			if (bufferReadResult != this.realCaptAct.bufferSize) {
				Log.e("===AudioRecord Error : ", "" + bufferReadResult);
			}
			System.arraycopy(bytePCMs, 0, MainAct.instance.rgbBuf, 0, bufferReadResult);
			MainAct.instance.JniEncodeMp3AndBroad(bufferReadResult);
		}
		// Exceptions from stop() are swallowed so onCaptureThreadExit always runs.
		try {
			Log.e("before stop() : ", "111");
			RealCaptAct.recorder.stop();
			Log.e("after stop() : ", "222");
		} catch (Exception e) {
		}
		RealCaptAct.onCaptureThreadExit(this.realCaptAct);
	}
}
