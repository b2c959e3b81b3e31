/*
 * Click handler that switches the activity into setting state, ignoring which view was clicked.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class SettingStateClickListener implements View.OnClickListener
{
	final MainAct activity;

	SettingStateClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{activity.changeIntoSettingState();}
}
