/*
 * Delays the splash once and then leaves it. While elapsedTicks is 0 or below, a run reposts
 * startRunnable after splashDelayMs; a later run opens local login if that was saved, otherwise
 * cloud login, and finishes the splash either way.
 */
package com.pelsavex.ipBroad;

import android.content.Intent;

final class SplashDelayRunnable implements Runnable
{
	final SplashAct act;
	SplashDelayRunnable(SplashAct act) {
		this.act = act;
	}
	public final void run() {
		if (act.elapsedTicks++ <= 0) act.handler.postDelayed(act.startRunnable, act.splashDelayMs); else {
			if (act.localLoginSaved) {
                Intent intent = new Intent(act,LoginLocalAct.class);
                act.startActivity(intent);
			} else if (act.cloudLoginSaved) {
                Intent intent = new Intent(act,LoginCloudAct.class);
                act.startActivity(intent);
			}
			act.finish();
		}
	}
}
