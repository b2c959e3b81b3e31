/*
 * Click handler that passes the stored RealAodAct to its static openAodDir method.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class RealAodFirstClickListener implements View.OnClickListener {
	final RealAodAct realAodAct;

	RealAodFirstClickListener(RealAodAct realAodAct) {
		this.realAodAct = realAodAct;
	}

	@Override
	public final void onClick(View view) {
		RealAodAct.openAodDir(this.realAodAct);
	}
}
