/*
 * On each click, calls AodPlayAct.togglePause with the player activity passed to the constructor.
 */
package com.pelsavex.ipBroad;

import android.view.View;

/**
 * Passes clicks on to AodPlayAct.togglePause.
 */
final class AodPlayClickListener implements View.OnClickListener {
	
	final AodPlayAct owner;
	
	AodPlayClickListener(AodPlayAct owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		AodPlayAct.togglePause(owner);
	}
}
