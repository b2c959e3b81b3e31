package com.pelsavex.ipBroad;

import android.view.View;

final class RealCaptSecondClickListener implements View.OnClickListener {
	final RealCaptAct realCaptAct;

	RealCaptSecondClickListener(RealCaptAct realCaptAct) {
		this.realCaptAct = realCaptAct;
	}

	@Override
	public final void onClick(View view) {
		// Selects every device through RealCaptAct.
		RealCaptAct.selectAllDevices(this.realCaptAct);
	}
}
