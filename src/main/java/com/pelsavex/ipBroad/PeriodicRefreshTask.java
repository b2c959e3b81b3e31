/*
 * Calls MainAct.onPeriodicTick, then reposts itself on periodicHandler, so it repeats about once a
 * second.
 */
package com.pelsavex.ipBroad;

final class PeriodicRefreshTask implements Runnable
{
	final MainAct activity;

	PeriodicRefreshTask(MainAct base)
	{activity=base;}

	@Override
	public final void run()
	{
		MainAct.onPeriodicTick(activity);
		activity.periodicHandler.postDelayed(this,1000);
	}
}
