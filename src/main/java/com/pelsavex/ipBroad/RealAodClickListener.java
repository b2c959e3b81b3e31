/*
 * Forwards any click to MainAct.openRealAod with the MainAct held since construction.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class RealAodClickListener implements View.OnClickListener
{
	final MainAct activity;

	RealAodClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{MainAct.openRealAod(activity);}
}
