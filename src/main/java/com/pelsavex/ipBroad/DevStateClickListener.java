/*
 * Forwards any click to MainAct.openDevState with the MainAct given at construction; the clicked
 * view is unused.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class DevStateClickListener implements View.OnClickListener
{
	final MainAct activity;

	DevStateClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{MainAct.openDevState(activity);}
}
