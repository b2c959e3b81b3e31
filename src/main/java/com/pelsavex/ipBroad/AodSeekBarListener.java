/*
 * Links the seek bar of an AodPlayAct to playback. While the user drags, the speed is set to 0 and
 * the button shows the play image. On release, the new position is sent and the speed goes back to
 * 1. Progress counts in thousandths of durationSec, so with durationSec 300, beginTime 0 and
 * progress 500 the time shows 2:30.
 */
package com.pelsavex.ipBroad;

import android.widget.SeekBar;

final class AodSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final AodPlayAct owner;
	
	AodSeekBarListener(AodPlayAct owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		owner.progressBar.setProgress(progress);
		int nowSec = owner.beginTime + (owner.durationSec * progress / 1000);
		owner.playTimeText.setText(String.format("%d", (nowSec / 60) % 60) + ":" + String.format("%02d", nowSec % 60));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		owner.seeking = true;
		owner.paused = true;
		MainAct.instance.JniReqSetAodSpeed(0);
		owner.pauseButton.setBackgroundResource(R.drawable.vod_play);
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		int progress = owner.progressBar.getProgress();
		int nowSec = (owner.durationSec * progress / 1000) + owner.beginTime;
		owner.playTimeText.setText(String.format("%d", (nowSec / 60) % 60) + ":" + String.format("%02d", nowSec % 60));
		owner.seeking = false;
		owner.paused = false;

		// durationMs is divided by 1000 before the multiply, so progress 500 with 300000 ms gives
		// 150000 ms.
		int positionMs = progress * (AodPlayAct.durationMs / 1000);
		MainAct.instance.JniReqSetAodPos(true, positionMs);
		MainAct.instance.JniReqSetAodSpeed(1);
		owner.pauseButton.setBackgroundResource(R.drawable.vod_pause);
	}
}
