package com.pelsavex.ipBroad;

import android.view.View;

final class NetPbFirstClickListener implements View.OnClickListener {
	final NetPbAct netPbAct;

	NetPbFirstClickListener(NetPbAct netPbAct) {
		this.netPbAct = netPbAct;
	}

	@Override
	public final void onClick(View view) {
		// Goes up one directory level through NetPbAct.
		NetPbAct.goUpDir(this.netPbAct);
	}
}
