package com.pelsavex.ipBroad;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class NetPbKeyListener implements DialogInterface.OnKeyListener {
	final NetPbAct netPbAct;

	NetPbKeyListener(NetPbAct netPbAct) {
		this.netPbAct = netPbAct;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// This always returns false, so the dialog still handles Back
		// after any running download stops.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.netPbAct.downloading) {
				MainAct.instance.JniRequestStopDl();
				NetPbAct.clearDownloading(this.netPbAct);
				return false;
			}
			return false;
		}
		return false;
	}
}
