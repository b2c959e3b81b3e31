/*
 * Brightens a view's background while it is pressed by applying MainAct.brightenMatrix on
 * ACTION_DOWN and clearing the filter on ACTION_UP. Any other action leaves the current filter
 * unchanged.
 */
package com.pelsavex.ipBroad;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;

final class TouchHighlightListener implements View.OnTouchListener
{
	@Override
	public final boolean onTouch(View view,MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			view.getBackground().setColorFilter(new ColorMatrixColorFilter(MainAct.brightenMatrix));
			view.setBackgroundDrawable(view.getBackground());
		}
		else if(event.getAction()==MotionEvent.ACTION_UP)
		{
			view.getBackground().setColorFilter(null);
			view.setBackgroundDrawable(view.getBackground());
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return(false);
	}
}
