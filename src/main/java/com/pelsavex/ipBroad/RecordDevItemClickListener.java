/*
 * Handles a tap on an access-point row. It repaints row backgrounds so only the tapped row is red,
 * swaps text colors between the old and new selection, and stores the new selection. It then
 * reports offline or card-less devices, or opens NetPbAct. The view must carry a DeviceViewHolder
 * tag and sit directly inside an AdapterView.
 */
package com.pelsavex.ipBroad;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class RecordDevItemClickListener implements View.OnClickListener {
	final RecordDevAdapter devAdapter;

	RecordDevItemClickListener(RecordDevAdapter devAdapter) {
		this.devAdapter = devAdapter;
	}

	@Override
	public final void onClick(View view) {
		DeviceViewHolder holder = (DeviceViewHolder) view.getTag();
		AdapterView adapterView = (AdapterView) view.getParent();
		int i = 0;
		// getChildAt covers only rows on screen, so indexes past the visible rows return null and
		// are skipped.
		while (i < adapterView.getCount()) {
			View child = adapterView.getChildAt(i);
			if (child != null) {
				if (child == view) {
					child.setBackgroundColor(Color.RED);
				} else {
					child.setBackgroundColor(Color.TRANSPARENT);
				}
			}
			i++;
		}
		// Restores red text on the previous selection when it is an online, highlighted entry,
		// before the tapped row turns white.
		if (RecordPlayAct.selectedView != null && RecordPlayAct.selectedPosition != -1) {
			DeviceViewHolder selHolder = (DeviceViewHolder) RecordPlayAct.selectedView.getTag();
			if (MainAct.instance.apList[RecordPlayAct.selectedPosition].onlineState == 1 && MainAct.instance.apList[RecordPlayAct.selectedPosition].highlighted) {
				selHolder.label.setTextColor(Color.RED);
			}
		}
		if (MainAct.instance.apList[holder.position].onlineState == 1 && MainAct.instance.apList[holder.position].highlighted) {
			holder.label.setTextColor(Color.WHITE);
		}
		RecordPlayAct.selectedPosition = holder.position;
		MainAct.instance.selectedIndex = holder.position;
		// Offline shows a toast, and no storage support does nothing. Storage without a card shows
		// a toast, otherwise NetPbAct opens.
		if (MainAct.instance.apList[holder.position].onlineState != 1) {
			Toast.makeText(RecordPlayAct.instance, "设备：" + MainAct.instance.apList[holder.position].names[0] + " 不在线!", Toast.LENGTH_SHORT).show();
		} else if (MainAct.instance.apList[holder.position].apDevice.SupportStorage) {
			if (!MainAct.instance.apList[holder.position].apDevice.StoragePlugged) {
				Toast.makeText(RecordPlayAct.instance, "设备：" + MainAct.instance.apList[holder.position].names[0] + " 无存储卡!", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(RecordPlayAct.instance, NetPbAct.class);
				this.devAdapter.recordPlayAct.startActivity(intent);
			}
		}
		// Set after the checks, so the next tap can restyle this row.
		RecordPlayAct.selectedView = view;
	}
}
