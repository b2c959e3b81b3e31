package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.AdapterView;

final class MonPlayVolumeListener implements AdapterView.OnItemSelectedListener {
	final MonPlayAct monPlayAct;

	MonPlayVolumeListener(MonPlayAct monPlayAct) {
		this.monPlayAct = monPlayAct;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A volume request goes out only after the first (programmatic) selection and when the
		// position actually changed. Reselecting the same item sends nothing.
		if (!this.monPlayAct.volumePending && position != this.monPlayAct.selectedVolume) {
			this.monPlayAct.selectedVolume = position;
			MainAct.instance.JniReqSetMonVol(MonPlayAct.device.DevNum, DevItemAct.selectionToCapLevel(position));
		}
		// Runs on every selection, even when no request was sent; it ends the first-selection guard.
		MonPlayAct.clearVolumePending(this.monPlayAct);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}
