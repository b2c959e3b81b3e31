/*
 * Click handler that returns the activity to its main state, ignoring the clicked view.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class MainStateClickListener implements View.OnClickListener
{
	final MainAct activity;

	MainStateClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{activity.changeIntoMainState();}
}
