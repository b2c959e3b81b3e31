/*
 * Runnable that marks a long press on the stored NetPlayAct when it runs.
 */
package com.pelsavex.ipBroad;

final class NetPlayFirstRunnable implements Runnable {
	final NetPlayAct netPlayAct;

	NetPlayFirstRunnable(NetPlayAct netPlayAct) {
		this.netPlayAct = netPlayAct;
	}

	@Override
	public final void run() {
		NetPlayAct.markLongPressed(this.netPlayAct);
	}
}
