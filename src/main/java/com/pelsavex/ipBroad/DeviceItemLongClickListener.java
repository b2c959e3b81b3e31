package com.pelsavex.ipBroad;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

final class DeviceItemLongClickListener implements View.OnLongClickListener {
	final DeviceListAdapter2 adapter;
	DeviceItemLongClickListener(DeviceListAdapter2 listAdapter) {
		this.adapter = listAdapter;
	}
	public final boolean onLongClick(View view) {
		DeviceViewHolder2 deviceViewHolder2 = (DeviceViewHolder2) view.getTag();
		AdapterView parent = (AdapterView) view.getParent();
		for (int i = 0; i < parent.getCount(); i++) {
			View v = parent.getChildAt(i);
			if (v != null) {
				if (v == view)
					v.setBackgroundColor(Color.RED);
				else
					v.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		if ((VideoMonAct.selectedView != null) && (VideoMonAct.selectedIndex5 != -1)) {
			DeviceViewHolder2 tempHolder2 = (DeviceViewHolder2) VideoMonAct.selectedView.getTag();
			if (MainAct.instance.apList[VideoMonAct.selectedIndex5].onlineState == 1 && MainAct.instance.apList[VideoMonAct.selectedIndex5].highlighted)
				tempHolder2.label.setTextColor(Color.RED);
		}
		if (MainAct.instance.apList[deviceViewHolder2.position].onlineState == 1 && MainAct.instance.apList[deviceViewHolder2.position].highlighted)
			deviceViewHolder2.label.setTextColor(Color.WHITE);

		VideoMonAct.selectedIndex5 = deviceViewHolder2.position;
		MainAct.instance.selectedIndex = deviceViewHolder2.position;
		VideoMonAct.access$300(adapter.owner);
		VideoMonAct.selectedView = view;
		return true;
	}
}
