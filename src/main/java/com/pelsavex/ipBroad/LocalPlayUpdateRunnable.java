package com.pelsavex.ipBroad;

final class LocalPlayUpdateRunnable implements Runnable
{
	final LocalPlayAct activity;

	LocalPlayUpdateRunnable(LocalPlayAct activity)
	{
		this.activity = activity;
	}

	/**
	 * Runnable that calls LocalPlayAct.onLongPress for the owning activity.
	 */
	public final void run()
	{
		LocalPlayAct.onLongPress(this.activity);
	}
}
