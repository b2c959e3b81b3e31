/*
 * Button that repaints its own background each time its drawable state changes. A pressed button
 * gets a top-to-bottom gradient from 0xFF8BD0ED to 0xFFADE8FE with white text. Any other state
 * gets a gradient from 0xFFDBF3FF to 0xFF71C2EB with black text. Both states use a 1px grey border
 * and rounded corners.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class MyButtonEx extends Button 
{
	private int startColor = 0xFFFFFFFF;
	private int endColor = 0xFFFFFFFF;
	private int textColor = 0xFFFFFFFF;
	private int borderColor = 0xFFFFFFFF;
	private String tag = null;
	
	
	public MyButtonEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyButtonEx(Context context, AttributeSet attrs, int defaultStyle)
	{
		super(context, attrs, defaultStyle);
	}
	
	@Override
	/**
	 * Overrides this method to ensure custom colours are drawn properly.
	 */
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		
		// super runs first so the normal state handling is kept. A new drawable is then built on
		// every call, so the look follows isPressed() through each press and release.
		if (isPressed())
		{
			GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF8BD0ED, 0xFFADE8FE});
		    shape.setCornerRadius(0);
		    shape.setStroke(1, 0xFF808080);
			// The radius is set twice and the later value of 3 is the one kept.
			shape.setCornerRadius(3);
			setBackgroundDrawable(shape);
			setTextColor(0xFFFFFFFF);
		}
		else
		{
			GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFDBF3FF, 0xFF71C2EB});
		    shape.setCornerRadius(0);
		    shape.setStroke(1, 0xFF808080);
		    shape.setCornerRadius(3);
		    setBackgroundDrawable(shape);
		    setTextColor(0xFF000000);
		}
	}
}
