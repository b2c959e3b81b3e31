/*
 * Tag object for a snapshot row: the index into currentFiles, the name label and the thumbnail,
 * which is null for folder rows.
 */
package com.pelsavex.ipBroad;

import android.widget.ImageView;
import android.widget.TextView;

final class SnapItemHolder {

	public int position;

	public TextView nameText;
	public ImageView thumbnail;

	final LocalSnapAct activity;

	SnapItemHolder(LocalSnapAct act) {
		this.activity = act;
	}
}
