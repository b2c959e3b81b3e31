/*
 * Click handler that ignores the clicked view and forwards the stored RealCaptAct to a static
 * helper.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class RealCaptSecondClickListener implements View.OnClickListener {
	final RealCaptAct realCaptAct;

	RealCaptSecondClickListener(RealCaptAct realCaptAct) {
		this.realCaptAct = realCaptAct;
	}

	@Override
	public final void onClick(View view) {
		// Applies the select-all checkbox through RealCaptAct.
		RealCaptAct.selectAll(this.realCaptAct);
	}
}
