/*
 * Click handler that ignores the clicked view and passes the stored RecordPlayAct to its static
 * openLocalPlayback.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class RecordPlayFirstClickListener implements View.OnClickListener {
	final RecordPlayAct recordPlayAct;

	RecordPlayFirstClickListener(RecordPlayAct recordPlayAct) {
		this.recordPlayAct = recordPlayAct;
	}

	@Override
	public final void onClick(View view) {
		RecordPlayAct.openLocalPlayback(this.recordPlayAct);
	}
}
