/*
 * Lists MainAct's access points for RecordPlayAct, one dev_ap row per entry up to apCount. Each
 * row has an icon, a status text, and click and long-click handlers. The selection lives in
 * RecordPlayAct's static selectedPosition. getView also stores the selected row's view in
 * selectedView so RecordDevItemClickListener can restyle it later.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class RecordDevAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final RecordPlayAct recordPlayAct;

	public RecordDevAdapter(RecordPlayAct recordPlayAct, Context context) {
		this.recordPlayAct = recordPlayAct;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// apCount, not the array length, bounds the positions, so apList must hold at least
		// apCount entries.
		return MainAct.instance.apCount;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		DeviceViewHolder holder;
		if (view == null) {
			// Listeners are attached only when a row is first inflated. Recycled rows keep them
			// and find their current position through holder.position, which is refreshed below.
			holder = new DeviceViewHolder(this.recordPlayAct);
			view = this.inflater.inflate(R.layout.dev_ap, null);
			holder.icon = (ImageView) view.findViewById(R.id.img);
			holder.label = (TextView) view.findViewById(R.id.name);
			holder.position = position;
			view.setTag(holder);
			view.setOnClickListener(new RecordDevItemClickListener(this));
			view.setOnLongClickListener(new DeviceLongClickListener(this));
		} else {
			holder = (DeviceViewHolder) view.getTag();
		}
		// The selected row is red and every other row is reset to transparent, because views are recycled.
		if (position == RecordPlayAct.selectedPosition) {
			view.setBackgroundColor(Color.RED);
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		MainAct.instance.setApIcon(holder.icon, position, 2);
		String statusText = MainAct.instance.getApStatusText(position);
		holder.label.setText(statusText);
		holder.position = position;
		// Online, highlighted entries have red text, except on the selected row, which gets white
		// text against its red background.
		if (MainAct.instance.apList[position].onlineState == 1 && MainAct.instance.apList[position].highlighted) {
			if (position != RecordPlayAct.selectedPosition) {
				holder.label.setTextColor(Color.RED);
			} else {
				holder.label.setTextColor(Color.WHITE);
			}
		} else {
			holder.label.setTextColor(Color.WHITE);
		}
		if (position == RecordPlayAct.selectedPosition) {
			RecordPlayAct.selectedView = view;
		}
		return view;
	}
}
