/*
 * Copies each checkbox change into srcChecked at the row's position, so getView reads the current
 * state when the row is rebuilt.
 */
package com.pelsavex.ipBroad;

import android.widget.CompoundButton;

final class AlmSrcCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	AlmSrcCheckChangeListener(AlmSrcAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public final void onCheckedChanged(CompoundButton view, boolean bChecked) {
		if (bChecked)
			adapter.activity.srcChecked.set(position, true);
		else
			adapter.activity.srcChecked.set(position, false);
	}

	final AlmSrcAdapter adapter;
	private final int position;
}
