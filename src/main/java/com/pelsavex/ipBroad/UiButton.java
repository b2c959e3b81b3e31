/*
 * Describes one remote-control button: the code sent on press, its style, x and y, and the layout,
 * text view, image view and two bitmaps that the touch listener swaps.
 */
package com.pelsavex.ipBroad;

import android.graphics.Bitmap;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class UiButton
{
	public String label;
	public int code;
	public String command;
	public int style;
	public String title;
	public int x,y;
	public int extra;
	final TermInfo owner;
	AbsoluteLayout layout;
	TextView textView;
	ImageView imageView;
	Bitmap normalImage;
	Bitmap pressedImage;

	public UiButton(TermInfo owner) {
		this.owner = owner;
	}
}
