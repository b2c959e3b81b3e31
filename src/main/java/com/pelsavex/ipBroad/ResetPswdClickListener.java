/*
 * On any click, calls resetPassword on the held activity and passes that same activity as the
 * argument.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class ResetPswdClickListener implements View.OnClickListener
{
	final ResetPswdAct activity;
	ResetPswdClickListener(ResetPswdAct activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		activity.resetPassword(activity);
	}
}
