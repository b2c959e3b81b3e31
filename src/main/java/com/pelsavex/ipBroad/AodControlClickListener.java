package com.pelsavex.ipBroad;

import android.view.View;

final class AodControlClickListener implements View.OnClickListener {
	
	final AodPlayAct owner;
	
	AodControlClickListener(AodPlayAct owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Both steps run on every click, resetSeekOffset first.
		AodPlayAct.resetSeekOffset(owner);
		AodPlayAct.resumePlayback(owner);
	}
}
