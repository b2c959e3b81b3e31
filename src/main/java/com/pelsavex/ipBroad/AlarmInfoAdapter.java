package com.pelsavex.ipBroad;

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
		// alarmTexts and alarmIndexes are parallel lists, and the same position indexes both.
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
		// Unit 1 is COMPLEX_UNIT_DIP, so the text is 17dp.
		text.setTextSize(1, 17.0f);
		int alarmIndex = ((Integer) this.alarmInfoAct.alarmIndexes.get(position)).intValue();
		// A value of 8 in column 2 shows the row red (-65536); others are white (-1). Both
		// branches matter because views are recycled.
		if (MainAct.instance.almInfoTable[alarmIndex][2] == 8) {
			text.setTextColor(-65536);
			return text;
		}
		text.setTextColor(-1);
		return text;
	}
}
