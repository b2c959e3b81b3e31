/*
 * Backs a list of alarm texts held by AlarmInfoAct, drawing each row as a plain TextView whose
 * color comes from a shared alarm table in MainAct. The alarmTexts and alarmIndexes lists are read
 * at the same position, so they must stay the same length and in step.
 */
package com.pelsavex.ipBroad;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class AlarmInfoAdapter extends BaseAdapter {
	final AlarmInfoAct alarmInfoAct;

	AlarmInfoAdapter(AlarmInfoAct alarmInfoAct) {
		this.alarmInfoAct = alarmInfoAct;
	}

	@Override
	public final int getCount() {
		return this.alarmInfoAct.alarmTexts.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		TextView text = view == null ? new TextView(this.alarmInfoAct.getApplicationContext()) : (TextView) view;
		text.setText((CharSequence) this.alarmInfoAct.alarmTexts.get(position));
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
		// Finds this row's entry in almInfoTable; the cast unboxes the value, so a null entry
		// would throw a NullPointerException.
		int alarmIndex = (Integer) this.alarmInfoAct.alarmIndexes.get(position);
		// A value of 8 in column 2 shows the row red; others are white. Both
		// branches matter because views are recycled.
		if (MainAct.instance.almInfoTable[alarmIndex][2] == 8) {
			text.setTextColor(Color.RED);
			return text;
		}
		text.setTextColor(Color.WHITE);
		return text;
	}
}
