/*
 * Forwards any click to MainAct.openSoftUpdate with the MainAct held since construction, ignoring
 * the view.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class SoftUpdateClickListener implements View.OnClickListener
{
	final MainAct activity;

	SoftUpdateClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{MainAct.openSoftUpdate(activity);}
}
