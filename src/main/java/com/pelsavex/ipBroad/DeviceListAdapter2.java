/*
 * Supplies one row per access point for VideoMonAct's device list, counted by
 * MainAct.instance.apCount and filled from apList; each recycled row keeps a DeviceViewHolder2 in
 * its tag, read by the row's click and long-click listeners.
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

final class DeviceListAdapter2 extends BaseAdapter {
	final VideoMonAct owner;
	private LayoutInflater layoutInflater;

	public DeviceListAdapter2(VideoMonAct owner, Context context) {
		this.owner = owner;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		// apList must have at least apCount entries, since getView indexes it by position.
		return MainAct.instance.apCount;
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder2 holder;
		if (convertView == null) {
			holder = new DeviceViewHolder2(this.owner);
			convertView = this.layoutInflater.inflate(R.layout.dev_ap, null);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.img));
			holder.label = ((TextView) convertView
					.findViewById(R.id.name));

			holder.position = position;
			convertView.setTag(holder);
			convertView
					.setOnClickListener(new DeviceItemClickListener(this));

			convertView
					.setOnLongClickListener(new DeviceItemLongClickListener(this));
		} else {
			holder = (DeviceViewHolder2) convertView.getTag();
		}
		// Background and label colour are reset on every bind, so a recycled row never keeps
		// another row's red marking.
		if (position == VideoMonAct.selectedPosition)
			convertView.setBackgroundColor(Color.RED);
		else
			convertView.setBackgroundColor(Color.TRANSPARENT);
		
		MainAct.instance.setApIcon(holder.icon, position, 0);
		
		String text = MainAct.instance.getApStatusText(position);
		holder.label.setText(text);
		// Updating the position on reuse matters: a row recycled from position 0 to 7 must open
		// device 7 when clicked.
		holder.position = position;

		// Selected rows get a white label; other online, highlighted rows get red.
		if (MainAct.instance.apList[position].onlineState == 1 && MainAct.instance.apList[position].highlighted) {
			if (position != VideoMonAct.selectedPosition)
				holder.label.setTextColor(Color.RED);
			else
				holder.label.setTextColor(Color.WHITE);
		}
		else
			holder.label.setTextColor(Color.WHITE);

		return convertView;
	}
}
