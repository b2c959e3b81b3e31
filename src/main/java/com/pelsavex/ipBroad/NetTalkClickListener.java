/*
 * Forwards any click to MainAct.openNetTalk with the MainAct held since construction.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class NetTalkClickListener implements View.OnClickListener
{
	final MainAct activity;

	NetTalkClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{MainAct.openNetTalk(activity);}
}
