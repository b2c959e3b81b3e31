/*
 * Plain holder for one directory entry's folder flag, size, name and flag.
 */
package com.pelsavex.ipBroad;

public class DirEntry {
	public boolean mIsFolder = false;
	public int mSize = 0;
	public String mName = null;
	public int mFlag = 0;
}
