/*
 * Click handler that ignores the clicked view and passes the stored RecordPlayAct to its static
 * openLocalSnapshots.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class RecordPlaySecondClickListener implements View.OnClickListener {
	final RecordPlayAct recordPlayAct;

	RecordPlaySecondClickListener(RecordPlayAct recordPlayAct) {
		this.recordPlayAct = recordPlayAct;
	}

	@Override
	public final void onClick(View view) {
		RecordPlayAct.openLocalSnapshots(this.recordPlayAct);
	}
}
