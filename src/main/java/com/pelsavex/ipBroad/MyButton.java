package com.pelsavex.ipBroad;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that draws its own gradient for the normal and pressed states, or a flat colour once
 * setCustomColor enables one.
 */
public class MyButton extends Button 
{
	boolean useCustomColor = false;
	int customColor = 0x00000000;
	
	public MyButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyButton(Context context, AttributeSet attrs, int defaultStyle)
	{
		super(context, attrs, defaultStyle);
	}
	
	public MyButton(Context context)
	{
		super(context, null);
	}
	
	/**
	 * Allows the button to have a custom colour.
	 * Single boolean switches between standard and custom button colours.
	 * 
	 * @param enable
	 * 				Should the custom colour be used
	 * @param color
	 * 				The custom colour to use
	 */
	public final void setCustomColor(boolean enable, int color)
	{
		if (enable == true)
		{
			useCustomColor = true;
			customColor = color;	
		}
		else
		{
			useCustomColor = false;
			customColor = 0x00000000;			
		}
		// Reapplies the background at once instead of waiting for the next state change.
		drawableStateChanged();
	}
	
	@Override
	/**
	 * Overrides this method to ensure custom colours are drawn properly.
	 */
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		
		// A custom colour ignores the pressed state and always uses white text.
		if (useCustomColor)
		{
			setBackgroundDrawable(null);
			setTextColor(0xFFFFFFFF);
			setBackgroundColor(customColor);
		}
		else
		{
			// Pressed gets a lighter gradient and white text; normal gets black text.
			if (isPressed())
			{
				GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF8BD0ED, 0xFFADE8FE});
			    shape.setCornerRadius(0);
			    shape.setStroke(1, 0xFF808080);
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
}
