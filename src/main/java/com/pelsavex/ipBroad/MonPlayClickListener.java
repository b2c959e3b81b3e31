/*
 * Click handler that ignores the clicked view and flips monitoring through the static
 * MonPlayAct.toggleMonitoring.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class MonPlayClickListener implements View.OnClickListener {
	final MonPlayAct monPlayAct;

	MonPlayClickListener(MonPlayAct monPlayAct) {
		this.monPlayAct = monPlayAct;
	}

	@Override
	public final void onClick(View view) {
		MonPlayAct.toggleMonitoring();
	}
}
