/*
 * Dialog button handler that stops any running download before closing the dialog.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class NetPbStopDialogListener implements DialogInterface.OnClickListener {
	final NetPbAct netPbAct;

	NetPbStopDialogListener(NetPbAct netPbAct) {
		this.netPbAct = netPbAct;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// Stopping is skipped when nothing is downloading, but the dismiss below runs either way.
		if (this.netPbAct.downloading) {
			MainAct.instance.JniRequestStopDl();
			NetPbAct.clearDownloading(this.netPbAct);
		}
		dialogInterface.dismiss();
	}
}
