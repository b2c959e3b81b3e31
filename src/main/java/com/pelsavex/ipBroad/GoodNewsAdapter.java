/*
 * Shows each entry of the activity's messages list as a white 20 dp TextView row, creating a
 * TextView on the application context only when no recycled view is offered.
 */
package com.pelsavex.ipBroad;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class GoodNewsAdapter extends BaseAdapter {

	final GoodNewsAct activity;

	GoodNewsAdapter(GoodNewsAct act) {
		this.activity = act;
	}

	public final int getCount() {
		return this.activity.messages.size();
	}

	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		TextView textView;
		if (convertView == null)
			textView = new TextView(this.activity.getApplicationContext());
		else
			textView = (TextView) convertView;
		// The cast needs messages to hold CharSequence values; text, size and colour are set on
		// every call, so a reused view keeps nothing from its earlier row.
		textView.setText((CharSequence) this.activity.messages
				.get(position));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
		textView.setTextColor(Color.WHITE);

		return textView;
	}
}
