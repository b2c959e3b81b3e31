/*
 * Holds one alarm-source row's views as its tag; checkBox stays null for rows built without one.
 */
package com.pelsavex.ipBroad;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AlmSrcViewHolder {
	AlmSrcViewHolder(AlmSrcAct almSrcAct) {
		activity = almSrcAct;
	}

	public ImageView icon;
	public TextView nameView;
	public CheckBox checkBox;
	final AlmSrcAct activity;

}
