/*
 * Click handler that starts or stops capture by calling toggleCapture on the stored RealCaptAct.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class RealCaptFirstClickListener implements View.OnClickListener {
	final RealCaptAct realCaptAct;

	RealCaptFirstClickListener(RealCaptAct realCaptAct) {
		this.realCaptAct = realCaptAct;
	}

	@Override
	public final void onClick(View view) {
		this.realCaptAct.toggleCapture();
	}
}
