/*
 * Drives the playback seek bar of NetPlayAct on a 0 to 1000 scale. While the thumb is dragged, it
 * mirrors the position into progressBar and shows the matching clock time. On release, it sends
 * the new offset to the native player. userSeeking marks the drag in between.
 */
package com.pelsavex.ipBroad;

import android.widget.SeekBar;

final class NetPlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final NetPlayAct netPlayAct;

	NetPlaySeekBarListener(NetPlayAct netPlayAct) {
		this.netPlayAct = netPlayAct;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// This also runs for programmatic changes, since fromUser is not checked.
		this.netPlayAct.progressBar.setProgress(progress);
		// Progress is per-mille of recLengthSec, added to recBeginSec. Example: recLengthSec 600
		// and progress 500 give 300; with recBeginSec 60 the total is 360, shown as 00:06:00.
		int progressVal = (this.netPlayAct.recLengthSec * progress) / 1000;
		int finalTime = this.netPlayAct.recBeginSec + progressVal;
		this.netPlayAct.playTimeView.setText(String.format("%02d", Integer.valueOf(finalTime / 3600)) + ":" + String.format("%02d", Integer.valueOf((finalTime / 60) % 60)) + ":" + String.format("%02d", Integer.valueOf(finalTime % 60)));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		// userSeeking stays true while the thumb is dragged.
		this.netPlayAct.userSeeking = true;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Reads progressBar, which onProgressChanged kept equal to the last seek value, and
		// repeats the same time formatting.
		int progressVal = (this.netPlayAct.progressBar.getProgress() * this.netPlayAct.recLengthSec) / 1000;
		int finalTime = this.netPlayAct.recBeginSec + progressVal;
		this.netPlayAct.playTimeView.setText(String.format("%02d", Integer.valueOf(finalTime / 3600)) + ":" + String.format("%02d", Integer.valueOf((finalTime / 60) % 60)) + ":" + String.format("%02d", Integer.valueOf(finalTime % 60)));
		// The offset sent is relative to recBeginSec, not the absolute time that is displayed.
		MainAct.instance.JniRequestSetPbPos(true, progressVal, true);
		this.netPlayAct.userSeeking = false;
	}
}
