package com.pelsavex.ipBroad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Shows each string in activity.messages as one TextView row.
 */
final class GoodNewsAdapter extends BaseAdapter {

	final GoodNewsAct activity;

	private GoodNewsAdapter(GoodNewsAct act) {
		this.activity = act;
	}

	/**
	 * The byte argument is unused and only selects this constructor.
	 */
	GoodNewsAdapter(GoodNewsAct act, byte b) {
		this(act);
	}

	public final int getCount() {
		return this.activity.messages.size();
	}

	public final Object getItem(int paramInt) {
		return Integer.valueOf(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		TextView localTextView;
		if (paramView == null)
			localTextView = new TextView(this.activity.getApplicationContext());
		else
			localTextView = (TextView) paramView;
		localTextView.setText((CharSequence) this.activity.messages
				.get(paramInt));
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 20dp. A colour of -1 is opaque
		// white.
		localTextView.setTextSize(1, 20.0F);
		localTextView.setTextColor(-1);

		return localTextView;
	}
}
