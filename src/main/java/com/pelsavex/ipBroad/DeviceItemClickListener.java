/*
 * Handles a tap on a device row: paints it red, returns the previous row's label to red where
 * needed, stores the index as the selection in VideoMonAct and MainAct, then opens live video
 * through the adapter's owner.
 */
package com.pelsavex.ipBroad;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

final class DeviceItemClickListener implements View.OnClickListener {
	final DeviceListAdapter2 adapter;
	DeviceItemClickListener(DeviceListAdapter2 listAdapter) {
		adapter = listAdapter;
	}
	public final void onClick(View view) {
		DeviceViewHolder2 holder = (DeviceViewHolder2) view.getTag();
		AdapterView parent = (AdapterView) view.getParent();
		// getChildAt covers only attached rows and yields null past them, which the null check
		// skips.
		for (int i = 0; i < parent.getCount(); i++) {
			View v = parent.getChildAt(i);
			if (v != null) {
				if (v == view)
					v.setBackgroundColor(Color.RED);
				else
					v.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		if ((VideoMonAct.selectedView != null) && (VideoMonAct.selectedPosition != -1)) {
			DeviceViewHolder2 oldHolder = (DeviceViewHolder2) VideoMonAct.selectedView.getTag();
			// Only an online, highlighted row had a white label while selected; it goes back to
			// red.
			if (MainAct.instance.apList[VideoMonAct.selectedPosition].onlineState == 1 && MainAct.instance.apList[VideoMonAct.selectedPosition].highlighted)
				oldHolder.label.setTextColor(Color.RED);
		}
		if (MainAct.instance.apList[holder.position].onlineState == 1 && MainAct.instance.apList[holder.position].highlighted)
			holder.label.setTextColor(Color.WHITE);

		VideoMonAct.selectedPosition = holder.position;
		MainAct.instance.selectedIndex = holder.position;
		VideoMonAct.openLiveVideo(adapter.owner);
		VideoMonAct.selectedView = view;
	}
}
