/*
 * Click handler that switches the activity into logout state, ignoring which view was clicked.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class LogoutStateClickListener implements View.OnClickListener
{
	final MainAct activity;

	LogoutStateClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{activity.changeIntoLogoutState();}
}
