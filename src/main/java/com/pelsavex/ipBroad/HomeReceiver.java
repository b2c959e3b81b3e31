/*
 * Reacts to a broadcast whose reason extra is homekey by sending the live MainAct to the
 * background.
 */
package com.pelsavex.ipBroad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Puts MainAct into its background state when the Home key closes the system dialogs.
 */
final class HomeReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context,Intent intent)
	{
		// Comparing from the literal makes a missing reason simply false, and a null instance
		// skips the call.
		if("homekey".equals(intent.getStringExtra("reason")) && MainAct.instance!=null)
			MainAct.instance.moveToBackground();
	}
}
