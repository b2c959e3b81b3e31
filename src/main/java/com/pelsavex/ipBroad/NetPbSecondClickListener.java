/*
 * Click handler for a NetPbAct screen that ignores the clicked view and makes a static call, so it
 * needs no activity instance.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class NetPbSecondClickListener implements View.OnClickListener {
	final NetPbAct netPbAct;

	NetPbSecondClickListener(NetPbAct netPbAct) {
		this.netPbAct = netPbAct;
	}

	@Override
	public final void onClick(View view) {
		// Requests the storage info through NetPbAct.
		NetPbAct.requestStorageInfo();
	}
}
