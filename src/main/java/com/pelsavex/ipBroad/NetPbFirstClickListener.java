package com.pelsavex.ipBroad;

import android.view.View;

final class NetPbFirstClickListener implements View.OnClickListener {
	final NetPbAct netPbAct;

	NetPbFirstClickListener(NetPbAct netPbAct) {
		this.netPbAct = netPbAct;
	}

	@Override
	public final void onClick(View view) {
		// Starts the download through NetPbAct.
		NetPbAct.startDownload(this.netPbAct);
	}
}
