/*
 * Runnable that refreshes the stored NetPlayAct's view through the static refreshView when it
 * runs.
 */
package com.pelsavex.ipBroad;

final class NetPlaySecondRunnable implements Runnable {
	final NetPlayAct netPlayAct;

	NetPlaySecondRunnable(NetPlayAct netPlayAct) {
		this.netPlayAct = netPlayAct;
	}

	@Override
	public final void run() {
		NetPlayAct.refreshView(this.netPlayAct);
	}
}
