/*
 * Click handler that switches the activity into map state, ignoring the clicked view.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class MapStateClickListener implements View.OnClickListener
{
	final MainAct activity;

	MapStateClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{activity.changeIntoMapState();}
}
