/*
 * Plain data holder: public fields for the parsed header, name and description, the item and
 * button arrays with their counts, and four image file names with their decoded bitmaps; owner
 * ties it to its terminal.
 */
package com.pelsavex.ipBroad;

import android.graphics.Bitmap;

/**
 * A terminal's UI description (desc.tui), as parsed by TermInfo.LoadUiDescFile.
 */
public final class UiDescFile
{
	public int fileTag, fileVer, fileLen;
	public int manufCode, deviceCode, uiVerCode;
	public String devName, devDesc;
	public int itemCount;
	public UiItem[] items;
	public int buttonCount;
	public UiButton[] buttons;
	public int bgStyle;
	public int flags;
	public String imageFile0, imageFile1, imageFile2, imageFile3;
	public Bitmap image0, image1, image2, image3;
	final TermInfo owner;

	public UiDescFile(TermInfo owner) {
		this.owner = owner;
	}
}
