/*
 * Click handler that switches the activity into waiting state, ignoring which view was clicked.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class WaitingStateClickListener implements View.OnClickListener
{
	final MainAct activity;

	WaitingStateClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{activity.changeIntoWaitingState();}
}
