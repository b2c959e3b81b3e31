/*
 * Lowers the integer in holder.edit by one on press and shows the pressed image until release.
 */
package com.pelsavex.ipBroad;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

final class DecrementTouchListener implements View.OnTouchListener {
	final TermStatusAct activity;
	private final UiItem holder;

	DecrementTouchListener(TermStatusAct activity, UiItem holder) {
		this.activity = activity;
		this.holder = holder;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(R.drawable.btn_sub_d);
			String s = holder.edit.getText().toString();
			try {
				// Empty or non-integer text, such as 1.5, leaves the field unchanged and shows a
				// toast; -2147483648 minus one wraps to 2147483647.
				int x = Integer.parseInt(s) - 1;
				holder.edit.setText(x + "");
			} catch (NumberFormatException e) {
				Toast.makeText(TermStatusAct.instance, "数据输入有误，请检查！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case MotionEvent.ACTION_UP:
			v.setBackgroundResource(R.drawable.btn_sub_u);
			break;
		}
		// Returning true claims the gesture, so the ACTION_UP that restores the image arrives
		// here.
		return true;
	}
}
