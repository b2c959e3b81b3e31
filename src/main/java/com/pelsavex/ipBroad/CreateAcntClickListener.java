/*
 * Click handler that sends each click to the static CreateAcntAct.createAccount method, passing
 * the activity stored at construction.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class CreateAcntClickListener implements View.OnClickListener {

	// --- Parent Activity ---
	final CreateAcntAct activity;

	CreateAcntClickListener(CreateAcntAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CreateAcntAct.createAccount(activity);
	}

}
