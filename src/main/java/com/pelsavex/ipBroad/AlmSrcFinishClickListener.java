/*
 * Closes the owning AlmSrcAct by calling its finish method when the bound view is clicked.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class AlmSrcFinishClickListener implements View.OnClickListener {
	final AlmSrcAct owner;

	AlmSrcFinishClickListener(AlmSrcAct owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.finish();
	}
}
