/*
 * Spinner whose background switches between the spin_down and spin_up drawables as the pressed
 * state changes, and whose size can be pinned with setFixedSize. When pinned, the height is the
 * one passed in. The width is recomputed on every measure as half the default display width, read
 * through MainAct.instance, so the width passed to setFixedSize is replaced.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Spinner;

public class MySpinner extends Spinner 
{
	private Context context = null;
	private boolean sizeOverridden = false;
	private int fixedWidth = 0;
	private int fixedHeight = 0;

	public MySpinner(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
	}

	public MySpinner(Context context, AttributeSet attrs, int defaultStyle) 
	{
		super(context, attrs, defaultStyle);
		this.context = context;
	}
	
	public MySpinner(Context context) 
	{
		super(context, null);
		this.context = context;
	}
	
	final public void setFixedSize(int width, int height)
	{
		fixedWidth = width;
		fixedHeight = height;
		// Only flags the override and does not request a layout, so the size applies at the next
		// measure pass.
		sizeOverridden = true;
	}
	
	@Override
	/**
	 * Overrides this method to switch the background with the pressed state.
	 */
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		
		// Runs on every drawable-state change, so the background resource always matches the
		// current pressed state.
		if (isPressed())
		{
			GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF8BD0ED, 0xFFADE8FE});
		    shape.setCornerRadius(0);
		    shape.setStroke(1, 0xFF808080);
			shape.setCornerRadius(3);
			setBackgroundResource(R.drawable.spin_down);
		}
		else
		{
			GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFDBF3FF, 0xFF71C2EB});
		    shape.setCornerRadius(0);
		    shape.setStroke(1, 0xFF808080);
		    shape.setCornerRadius(3);
		    setBackgroundResource(R.drawable.spin_up);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (!sizeOverridden)
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		else
		{
	        // Example: on a display 720 pixels wide the spinner measures 360 wide.
	        // MainAct.instance must be set whenever a pinned spinner is measured.
	        fixedWidth = MainAct.instance.getWindowManager().getDefaultDisplay().getWidth() / 2;
            setMeasuredDimension(fixedWidth, fixedHeight);
		}
	}
}
