/*
 * Turns touch events into an image matrix kept in the owning ViewSnapAct: mode 1 drags, mode 2
 * scales, mode 0 ignores moves. matrix holds the transform from when the gesture began,
 * savedMatrix gets that plus the current motion, and savedMatrix is applied after every event.
 */
package com.pelsavex.ipBroad;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class ImageZoomTouchListener implements View.OnTouchListener {
	final ViewSnapAct owner;

	ImageZoomTouchListener(ViewSnapAct viewSnapAct) {
		owner = viewSnapAct;
	}

	// 两点的距离
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// 单指拖曳，双指缩放
	public final boolean onTouch(View view, MotionEvent event) {
		ImageView imageView = (ImageView) view;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			owner.matrix.set(owner.savedMatrix);
			owner.startPoint.set(event.getX(), event.getY());
			owner.mode = 1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture; a new drag needs a fresh ACTION_DOWN.
			owner.mode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			owner.oldDist = spacing(event);
			// Fingers closer than 10 pixels start no zoom, which also keeps oldDist away from zero
			// before it divides.
			if (owner.oldDist > 10.0f) {
				owner.matrix.set(owner.savedMatrix);
				float sumX = event.getX(0) + event.getX(1);
				float sumY = event.getY(0) + event.getY(1);
				owner.midPoint.set(sumX / 2.0f, sumY / 2.0f);
				owner.mode = 2;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (owner.mode == 1) { // 拖曳处理
				owner.savedMatrix.set(owner.matrix);
				owner.savedMatrix.postTranslate(event.getX()
						- owner.startPoint.x, event.getY() - owner.startPoint.y);
			} else if (owner.mode == 2) {// 缩放处理
				float newDist = spacing(event);
				if (newDist > 10.0f) {
					owner.savedMatrix.set(owner.matrix);
					// Fingers that move from 100 to 150 pixels apart give scale 1.5 about the
					// midpoint.
					float scale = newDist / owner.oldDist;
					owner.savedMatrix.postScale(scale, scale, owner.midPoint.x,
							owner.midPoint.y);
				}
			}
			break;
		}
		imageView.setImageMatrix(owner.savedMatrix);
		return true;
	}
}
