/*
 * Click handler that switches the activity into video state, ignoring which view was clicked.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class VideoStateClickListener implements View.OnClickListener
{
	final MainAct activity;

	VideoStateClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{activity.changeIntoVideoState();}
}
