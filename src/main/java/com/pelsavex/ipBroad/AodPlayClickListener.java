package com.pelsavex.ipBroad;

import android.view.View;

/**
 * Passes clicks on to AodPlayAct.access$800.
 */
final class AodPlayClickListener implements View.OnClickListener {
	
	final AodPlayAct owner;
	
	AodPlayClickListener(AodPlayAct owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		AodPlayAct.access$800(owner);
	}
}
