/*
 * Forwards any click to MainAct.openRealMon with the MainAct held since construction.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class RealMonClickListener implements View.OnClickListener
{
	final MainAct activity;

	RealMonClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{MainAct.openRealMon(activity);}
}
