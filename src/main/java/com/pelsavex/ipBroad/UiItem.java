/*
 * Pairs the parsed description of one parameter with the views that show it; controlType decides
 * which of spinner, edit or switchView is the one meant to be used.
 */
package com.pelsavex.ipBroad;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

/**
 * One parameter row of a UiDescFile, plus the control TermStatusAct builds for it.
 */
public final class UiItem
{
	public int id;
	public String name;
	/* 非0为空白行 */
	public int kind;
	/* 0 下拉框，1 编辑框，2 开关 */
	public int controlType;
	public int stepper;
	public int readOnly;
	/* 参数在 mParmas 中的偏移和字节数(1/2/4) */
	public int offset;
	public int size;
	public int color;
	public int minValue, maxValue;
	public int entryCount;
	/* 2 浮点，3 日期时间，其他为整数 */
	public int dataType;
	public int decimals;
	public TermEntry[] entries;
	public Spinner spinner;
	public EditText edit;
	public ImageView switchView;
	/**
	 * Fixed at construction; links the item back to the terminal whose parameters it describes.
	 */
	final TermInfo owner;

	public UiItem(TermInfo owner) {
		this.owner = owner;
	}
}
