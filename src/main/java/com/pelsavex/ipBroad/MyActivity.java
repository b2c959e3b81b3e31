/*
 * Plain base class adding two selection fields; it overrides no lifecycle methods.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;

/**
 * Base of the app's screens: keeps the list selection that the screens' adapters and listeners share
 * (selectedIndex = group or row, lastIndex = child row, -1 = none).
 */
public class MyActivity extends Activity {
	public int selectedIndex = -1;
	public int lastIndex = -1;
}
