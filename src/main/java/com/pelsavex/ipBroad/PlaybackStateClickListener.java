/*
 * Click handler that switches the activity into playback state, ignoring which view was clicked.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class PlaybackStateClickListener implements View.OnClickListener
{
	final MainAct activity;

	PlaybackStateClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{activity.changeIntoPlaybackState();}
}
