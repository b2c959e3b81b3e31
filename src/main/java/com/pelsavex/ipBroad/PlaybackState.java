/*
 * Keeps a private running flag for a LocalPlayView; reset sets it to false.
 */
package com.pelsavex.ipBroad;

final class PlaybackState {
	final LocalPlayView owner;
	private boolean running;

	public PlaybackState(LocalPlayView view) {
		this.owner = view;
	}

	public final void reset() {
		this.running = false;
	}
}
