/*
 * Click handler that ignores the clicked view and forwards the stored RealAodAct to a static
 * helper.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class RealAodSecondClickListener implements View.OnClickListener {
	final RealAodAct realAodAct;

	RealAodSecondClickListener(RealAodAct realAodAct) {
		this.realAodAct = realAodAct;
	}

	@Override
	public final void onClick(View view) {
		// Applies the select-all checkbox through RealAodAct.
		RealAodAct.selectAll(this.realAodAct);
	}
}
