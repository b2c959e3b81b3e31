package com.pelsavex.ipBroad;

import android.widget.SeekBar;

final class LocalPlaySeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final LocalPlayAct activity;

	LocalPlaySeekBarListener(LocalPlayAct paramLocalPlayAct)
	{
		this.activity = paramLocalPlayAct;
	}

	public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
	{
		this.activity.progressBar.setProgress(paramInt);

		// Shown seconds = screenWidth + progress × screenHeight / 1000, e.g. 100 + 500 × 7200 /
		// 1000 = 3700, which displays as "01:01:40".
		int i = this.activity.screenWidth + paramInt * this.activity.screenHeight / 1000;
		int j = i / 3600;
		int k = i / 60 % 60;
		int m = i % 60;

		this.activity.playTimeView.setText(String.format("%02d", Integer.valueOf(j)) + ":" + String.format("%02d", Integer.valueOf(k)) + ":" + String.format("%02d", Integer.valueOf(m)));
	}

	public final void onStartTrackingTouch(SeekBar paramSeekBar)
	{
		this.activity.userSeeking = true;
	}

	public final void onStopTrackingTouch(SeekBar paramSeekBar)
	{
		// Only the offset without screenWidth is sent to JniPlayFileSetPos. userSeeking stays true
		// until the position has been sent.
		int i = this.activity.progressBar.getProgress() * this.activity.screenHeight / 1000;

		int j = i + this.activity.screenWidth;
		int k = j / 3600;
		int m = j / 60 % 60;
		int n = j % 60;

		this.activity.playTimeView.setText(String.format("%02d", Integer.valueOf(k)) + ":" + String.format("%02d", Integer.valueOf(m)) + ":" + String.format("%02d", Integer.valueOf(n)));

		MainAct.instance.JniPlayFileSetPos(true, i, true);
		this.activity.userSeeking = false;
	}
}
