/*
 * Flips a view between off and on at each press, keeping the state as an Integer tag and switching
 * its background image.
 */
package com.pelsavex.ipBroad;

import android.view.MotionEvent;
import android.view.View;

final class ToggleSwitchTouchListener implements View.OnTouchListener {
	final TermStatusAct activity;

	ToggleSwitchTouchListener(TermStatusAct activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 按钮开关变换
			int x = (Integer) v.getTag();
			x = (x == 0) ? 1 : 0;
			v.setTag(x);

			if (x == 0)
				v.setBackgroundResource(R.drawable.sw_off);
			else
				v.setBackgroundResource(R.drawable.sw_on);

			break;
		}

		return true;
	}
}
