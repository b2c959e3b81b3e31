/*
 * TextView with the same pinned sizing as the spinner. Once setFixedSize is called, each measure
 * pass uses the given height but half the default display width, taken from MainAct.instance. It
 * also centres the text. Unpinned views measure as a normal TextView.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MyTextView extends TextView {

	private Context context = null;
	private boolean sizeOverridden = false;
	private int fixedWidth = 0;
	private int fixedHeight = 0;
	
	public MyTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
	}

	public MyTextView(Context context, AttributeSet attrs, int defaultStyle) 
	{
		super(context, attrs, defaultStyle);
		this.context = context;
	}
	
	public MyTextView(Context context) 
	{
		super(context, null);
		this.context = context;
	}

	final public void setFixedSize(int width, int height)
	{
		fixedWidth = width;
		fixedHeight = height;
		sizeOverridden = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (!sizeOverridden)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
	        // Overwrites the stored width on each pass. For example, a 1080-pixel display gives
	        // 540.
	        fixedWidth = MainAct.instance.getWindowManager().getDefaultDisplay().getWidth() / 2;
            setMeasuredDimension(fixedWidth, fixedHeight);
            // Centring is applied during measuring, so only pinned views get centred text.
            setGravity(Gravity.CENTER);
		}
	}
}
