/*
 * Click handler that ignores which view was clicked and passes the stored NetPlayAct to its static
 * snapshot routine.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class NetPlayFirstClickListener implements View.OnClickListener {
	final NetPlayAct netPlayAct;

	NetPlayFirstClickListener(NetPlayAct netPlayAct) {
		this.netPlayAct = netPlayAct;
	}

	@Override
	public final void onClick(View view) {
		// Takes a snapshot through NetPlayAct.
		NetPlayAct.snapPicture(this.netPlayAct);
	}
}
