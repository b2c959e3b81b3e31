/*
 * Click handler that switches the activity into capture state, ignoring which view was clicked.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class CaptureStateClickListener implements View.OnClickListener
{
	final MainAct activity;

	CaptureStateClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{activity.changeIntoCaptureState();}
}
