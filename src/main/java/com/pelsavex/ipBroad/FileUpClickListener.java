/*
 * Forwards any click to MainAct.openFileUp with the MainAct held since construction.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class FileUpClickListener implements View.OnClickListener
{
	final MainAct activity;

	FileUpClickListener(MainAct base)
	{activity=base;}

	@Override
	public final void onClick(View view)
	{MainAct.openFileUp(activity);}
}
