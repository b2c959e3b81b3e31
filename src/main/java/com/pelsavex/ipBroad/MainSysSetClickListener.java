/*
 * Relays a click on its view to MainAct.openSysSet, with the activity held since construction.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class MainSysSetClickListener implements View.OnClickListener
{
	final MainAct activity;

	MainSysSetClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{MainAct.openSysSet(activity);}
}
