/*
 * Click handler that flips the stored NetPlayAct between paused and playing through its static
 * togglePause.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class NetPlaySecondClickListener implements View.OnClickListener {
	final NetPlayAct netPlayAct;

	NetPlaySecondClickListener(NetPlayAct netPlayAct) {
		this.netPlayAct = netPlayAct;
	}

	@Override
	public final void onClick(View view) {
		NetPlayAct.togglePause(this.netPlayAct);
	}
}
