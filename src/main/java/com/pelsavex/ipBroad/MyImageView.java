/*
 * ImageView whose measured size can be pinned. After setFixedSize, onMeasure reports exactly the
 * stored width and height and ignores the parent's measure specs; until then normal ImageView
 * measuring applies. setFixedSize does not request a layout, so the new size is only used at the
 * next measure pass.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

	private Context context = null;
	private boolean sizeOverridden = false;
	private int fixedWidth = 0;
	private int fixedHeight = 0;
	
	public MyImageView(Context context)
	{
		super(context, null);
		this.context = context;
	}

	public MyImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public MyImageView(Context context, AttributeSet attrs, int defaultStyle)
	{
		super(context, attrs, defaultStyle);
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
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		else
			setMeasuredDimension(fixedWidth, fixedHeight);
	}
}
