/*
 * Holds what is known about one terminal and loads its UI description from local storage.
 * LoadUiDescFile builds a path from the manufacturer and device codes and reads the whole binary
 * file. It unpacks the file with GetInt and GetString into a UiDescFile with its items, their
 * entries and its buttons. It then decodes the four named images from the same folder. A loaded
 * description is reused while its codes match and its UI version is not older than mUiVerCode;
 * otherwise it is dropped and read again.
 */
package com.pelsavex.ipBroad;

import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TermInfo {

	/**
	 * Root folder; each terminal's files sit in manufacturer/device subfolders named with at least
	 * four hex digits.
	 */
	public static final String UI_BaseDir = "/data/data/com.pelsavex.ipBroad/HmDev";

	public int mTermId;
	public int mManufCode;
	public int mDeviceCode;
	public int mSoftVerCode;
	public int mUiVerCode;
	public int mFuncMask;
	public String mTermName;
	public int mWorkingStatus;
	public boolean mParmasValid;
	/**
	 * Size of the mParmas buffer allocated for every terminal.
	 */
	public static final int TERM_PARAMS_LEN = 60;
	public byte[] mParmas;
	public UiDescFile mUiDescFile;

	public TermInfo() {
		mTermId = 0;
		mManufCode = 0;
		mDeviceCode = 0;
		mSoftVerCode = 0;
		mUiVerCode = 0;
		mFuncMask = 0;
		mTermName = null;
		mWorkingStatus = 0;
		mParmasValid = false;
		mParmas = new byte[TERM_PARAMS_LEN];
		mUiDescFile = null;
	}

	// Reads a little-endian 32-bit integer
	private int GetInt(byte[] buffer, int offset) {
		// Each byte is masked after shifting because Java bytes are signed. For example, bytes 78
		// 56 34 12 give 0x12345678, and a byte 0xFF adds 0xFF rather than -1. offset + 3 must lie
		// inside the buffer.
		return (((buffer[offset] << 0) & 0x000000FF)
				| ((buffer[offset + 1] << 8) & 0x0000FF00)
				| ((buffer[offset + 2] << 16) & 0x00FF0000) | ((buffer[offset + 3] << 24) & 0xFF000000));
	}

	// Reads a zero-terminated string of at most maxLen bytes
	private String GetString(byte[] buffer, int offset, int maxLen) {
		byte[] temp;
		int count = 0;
		// Stops at the first zero byte or after maxLen bytes, so a field that fills its full width
		// needs no terminator; for example, bytes a, b, 0 give "ab". Bytes are decoded with the
		// platform default charset.
		while (count < maxLen && buffer[offset + count] != 0)
			++count;
		if (count == 0)
			return "";
		temp = new byte[count];
		System.arraycopy(buffer, offset, temp, 0, count);
		return new String(temp);
	}

	public boolean LoadUiDescFile() {
		String sDescFilePath;
		FileInputStream oFile;
		int len;
		int nBytesRead;
		byte[] buffer;
		int curOffset;		
		
		// Example: a loaded file with UI version 3 is kept when mUiVerCode is 2 or 3, and is
		// reloaded when mUiVerCode is 4 or the codes differ.
		if (mUiDescFile != null && 
			mUiDescFile.manufCode == mManufCode && 
			mUiDescFile.deviceCode == mDeviceCode && 
			mUiDescFile.uiVerCode >= mUiVerCode)
			return true;
		// Cleared first so that any failure below leaves no stale description.
		mUiDescFile = null;

		// Example: codes 0xF001 and 0x7001 give F001/7001/desc.tui under UI_BaseDir.
		sDescFilePath = TermInfo.UI_BaseDir + String.format("/%04X", mManufCode)
				+ String.format("/%04X", mDeviceCode) + "/desc.tui";
		try {
			oFile = new FileInputStream(sDescFilePath);
		} catch (FileNotFoundException e) {
			return false;
		}
		len = 0;
		try {
			// available() is taken as the file length, and the single read below must return that
			// many bytes.
			len = oFile.available();
		} catch (IOException e) {
			e.printStackTrace();
		}
		nBytesRead = 0;
		buffer = null;
		if (len > 0) {
			buffer = new byte[len];
			try {
				nBytesRead = oFile.read(buffer, 0, len);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			oFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty file, a failed size query or a failed or short read all end here; the stream
		// has already been closed in every case.
		if (len == 0 || len != nBytesRead)
			return false;

		mUiDescFile = new UiDescFile(this);

		// Header fields sit at fixed little-endian offsets from 0 to 351, and the records begin at
		// 512.
		mUiDescFile.fileTag = GetInt(buffer, 0);
		mUiDescFile.fileVer = GetInt(buffer, 4);
		mUiDescFile.fileLen = GetInt(buffer, 8);
		mUiDescFile.manufCode = GetInt(buffer, 12);
		mUiDescFile.deviceCode = GetInt(buffer, 16);
		mUiDescFile.uiVerCode = GetInt(buffer, 20);
		mUiDescFile.devName = GetString(buffer, 24, 72);
		mUiDescFile.devDesc = GetString(buffer, 96, 48);
		mUiDescFile.itemCount = GetInt(buffer, 144);
		mUiDescFile.buttonCount = GetInt(buffer, 148);
		mUiDescFile.bgStyle = GetInt(buffer, 152);
		mUiDescFile.flags = GetInt(buffer, 156);
		mUiDescFile.imageFile0 = GetString(buffer, 160, 48);
		mUiDescFile.imageFile1 = GetString(buffer, 208, 48);
		mUiDescFile.imageFile2 = GetString(buffer, 256, 48);
		mUiDescFile.imageFile3 = GetString(buffer, 304, 48);

		mUiDescFile.items = null;
		curOffset = 512;
		int j;
		// Each item record is 160 bytes: id 4, name 72, twelve ints 48, then 36 skipped bytes. The
		// item's entries follow it directly.
		if (mUiDescFile.itemCount > 0) {
			mUiDescFile.items = new UiItem[mUiDescFile.itemCount];
			for (int i = 0; i < mUiDescFile.itemCount; ++i) {
				mUiDescFile.items[i] = new UiItem(this);
				mUiDescFile.items[i].id = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.items[i].name = GetString(buffer, curOffset, 72);
				curOffset += 72;
				mUiDescFile.items[i].kind = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.items[i].controlType = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.items[i].stepper = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.items[i].readOnly = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.items[i].offset = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.items[i].size = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.items[i].color = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.items[i].minValue = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.items[i].maxValue = GetInt(buffer, curOffset);
				curOffset += 4;

				mUiDescFile.items[i].entryCount = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.items[i].dataType = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.items[i].decimals = GetInt(buffer, curOffset);
				curOffset += 4;
				curOffset += 36;

				mUiDescFile.items[i].entries = null;
				if (mUiDescFile.items[i].entryCount > 0) {
					mUiDescFile.items[i].entries = new TermEntry[mUiDescFile.items[i].entryCount];
					// Each entry is 80 bytes: name 72, id 4, and 4 skipped. Example: one item with
					// two entries ends at 512 + 160 + 160 = 832.
					for (j = 0; j < mUiDescFile.items[i].entryCount; ++j) {
						mUiDescFile.items[i].entries[j] = new TermEntry(this);
						mUiDescFile.items[i].entries[j].name = GetString(buffer, curOffset,
								72);
						curOffset += 72;
						mUiDescFile.items[i].entries[j].id = GetInt(buffer, curOffset);
						curOffset += 4;
						curOffset += 4;
					}
				}
			}
		}

		// Buttons start right after the last item's entries and take 200 bytes each: three ints
		// 12, title 72, label 48, command 48, code and extra 8, then 12 skipped. The counts come
		// from the file, so the buffer must hold every record they imply.
		mUiDescFile.buttons = null;
		if (mUiDescFile.buttonCount > 0) {
			mUiDescFile.buttons = new UiButton[mUiDescFile.buttonCount];
			for (int i = 0; i < mUiDescFile.buttonCount; ++i) {
				mUiDescFile.buttons[i] = new UiButton(this);
				mUiDescFile.buttons[i].x = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.buttons[i].y = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.buttons[i].style = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.buttons[i].title = GetString(buffer, curOffset, 72);
				curOffset += 72;
				mUiDescFile.buttons[i].label = GetString(buffer, curOffset, 48);
				curOffset += 48;
				mUiDescFile.buttons[i].command = GetString(buffer, curOffset, 48);
				curOffset += 48;
				mUiDescFile.buttons[i].code = GetInt(buffer, curOffset);
				curOffset += 4;
				mUiDescFile.buttons[i].extra = GetInt(buffer, curOffset);
				curOffset += 4;
				curOffset += 12;
			}
		}

		// BitmapFactory.decodeFile returns null when a file is missing or cannot be decoded, so
		// any of the four image fields may be null.
		String sDescBasePath = UI_BaseDir
				+ String.format("/%04X", mManufCode)
				+ String.format("/%04X", mDeviceCode);
		mUiDescFile.image0 = BitmapFactory.decodeFile(sDescBasePath + "/"
				+ mUiDescFile.imageFile0);
		mUiDescFile.image1 = BitmapFactory.decodeFile(sDescBasePath + "/"
				+ mUiDescFile.imageFile1);
		mUiDescFile.image2 = BitmapFactory.decodeFile(sDescBasePath + "/"
				+ mUiDescFile.imageFile2);
		mUiDescFile.image3 = BitmapFactory.decodeFile(sDescBasePath + "/"
				+ mUiDescFile.imageFile3);

		return true;
	}
}
