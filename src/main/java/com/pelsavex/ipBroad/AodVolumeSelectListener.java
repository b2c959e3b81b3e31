/*
 * When the user picks a different entry, sends the volume to the device, mapping the position
 * through volIndexToAmpLevel. Nothing is sent while owner.autoPlay is true, and disableAutoPlay
 * runs after every selection.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.AdapterView;

final class AodVolumeSelectListener implements AdapterView.OnItemSelectedListener {

	final AodPlayAct owner;

	AodVolumeSelectListener(AodPlayAct owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(AdapterView adapterView, View view, 
			int position, long id) {
		if(owner.autoPlay != true) {
			if(position != owner.volIndex) {
				owner.volIndex = position;
				MainAct.instance.JniReqSetDevVol(owner.devNum, AodPlayAct.volIndexToAmpLevel(position));
			}
		}
		AodPlayAct.disableAutoPlay(owner);
	}
	
	@Override
	public final void onNothingSelected(AdapterView adapterView) {

	}
}
