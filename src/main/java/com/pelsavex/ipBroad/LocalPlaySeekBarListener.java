/*
 * Ties a seek bar to the playback activity: while it moves, progress and the clock label follow
 * it, and on release the chosen offset goes to JniPlayFileSetPos. Progress is read as thousandths
 * of recLengthSec, and userSeeking is true from touch start until the position is sent.
 */
package com.pelsavex.ipBroad;

import android.widget.SeekBar;

final class LocalPlaySeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final LocalPlayAct activity;

	LocalPlaySeekBarListener(LocalPlayAct activity)
	{
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// onStopTrackingTouch reads the offset back from progressBar, so it must follow every
		// change here.
		this.activity.progressBar.setProgress(progress);

		// Shown seconds = recBeginSec + progress × recLengthSec / 1000, e.g. 100 + 500 × 7200 /
		// 1000 = 3700, which displays as "01:01:40".
		int shownSec = this.activity.recBeginSec + progress * this.activity.recLengthSec / 1000;
		int hours = shownSec / 3600;
		// Minutes are whole minutes modulo 60, so 3700 s gives 61 % 60 = 1.
		int minutes = shownSec / 60 % 60;
		int seconds = shownSec % 60;

		this.activity.playTimeView.setText(String.format("%02d", Integer.valueOf(hours)) + ":" + String.format("%02d", Integer.valueOf(minutes)) + ":" + String.format("%02d", Integer.valueOf(seconds)));
	}

	public final void onStartTrackingTouch(SeekBar seekBar)
	{
		this.activity.userSeeking = true;
	}

	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		// Only the offset without recBeginSec is sent to JniPlayFileSetPos. userSeeking stays true
		// until the position has been sent.
		int offsetSec = this.activity.progressBar.getProgress() * this.activity.recLengthSec / 1000;

		int shownSec = offsetSec + this.activity.recBeginSec;
		int hours = shownSec / 3600;
		int minutes = shownSec / 60 % 60;
		int seconds = shownSec % 60;

		this.activity.playTimeView.setText(String.format("%02d", Integer.valueOf(hours)) + ":" + String.format("%02d", Integer.valueOf(minutes)) + ":" + String.format("%02d", Integer.valueOf(seconds)));

		MainAct.instance.JniPlayFileSetPos(true, offsetSec, true);
		this.activity.userSeeking = false;
	}
}
