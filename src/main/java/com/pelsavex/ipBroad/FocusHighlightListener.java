/*
 * Tints a view's background with MainAct.brightenMatrix while the view has focus and removes the
 * tint when focus leaves.
 */
package com.pelsavex.ipBroad;

import android.graphics.ColorMatrixColorFilter;
import android.view.View;

final class FocusHighlightListener implements View.OnFocusChangeListener
{
	@Override
	public final void onFocusChange(View view,boolean hasFocus)
	{
		if(hasFocus)
		{
			view.getBackground().setColorFilter(new ColorMatrixColorFilter(MainAct.brightenMatrix));
			// Assigning the same drawable again makes the view redraw with the changed color
			// filter.
			view.setBackgroundDrawable(view.getBackground());
		}
		else
		{
			view.getBackground().setColorFilter(null);
			view.setBackgroundDrawable(view.getBackground());
		}
	}
}
