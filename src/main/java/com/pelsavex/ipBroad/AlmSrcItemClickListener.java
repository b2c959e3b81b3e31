/*
 * Lets a tap anywhere on a row toggle its checkbox; rows built without a checkbox ignore the tap.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class AlmSrcItemClickListener implements View.OnClickListener {
	AlmSrcItemClickListener(AlmSrcAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public final void onClick(View v) {
		AlmSrcViewHolder tag = (AlmSrcViewHolder) v.getTag();
		if (tag.checkBox != null) {
			boolean chk = (Boolean) adapter.activity.srcChecked.get(position);
			adapter.activity.srcChecked.set(position, !chk);
			// setChecked also fires AlmSrcCheckChangeListener, which writes the same new value
			// again.
			tag.checkBox.setChecked(!chk);
		}
	}

	final AlmSrcAdapter adapter;
	private final int position;
}
