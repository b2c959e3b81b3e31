/*
 * Forwards any click to MainAct.openRealCapt with the MainAct held since construction.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class RealCaptClickListener implements View.OnClickListener
{
	final MainAct activity;

	RealCaptClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{MainAct.openRealCapt(activity);}
}
