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
		return MainAct.instance.apCount;
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder2 deviceViewHolder2;
		if (convertView == null) {
			deviceViewHolder2 = new DeviceViewHolder2(this.owner, (byte) 0);
			convertView = this.layoutInflater.inflate(R.layout.dev_ap, null);
			deviceViewHolder2.icon = ((ImageView) convertView
					.findViewById(R.id.img));
			deviceViewHolder2.label = ((TextView) convertView
					.findViewById(R.id.name));

			deviceViewHolder2.position = position;
			convertView.setTag(deviceViewHolder2);
			convertView
					.setOnClickListener(new DeviceItemClickListener(this));

			convertView
					.setOnLongClickListener(new DeviceItemLongClickListener(this));
		} else {
			deviceViewHolder2 = (DeviceViewHolder2) convertView.getTag();
		}
		if (position == VideoMonAct.selectedPosition)
			convertView.setBackgroundColor(Color.RED);
		else
			convertView.setBackgroundColor(Color.TRANSPARENT);
		
		MainAct.instance.setApIcon(deviceViewHolder2.icon, position, 0);
		
		String text = MainAct.instance.getApStatusText(position);
		deviceViewHolder2.label.setText(text);
		deviceViewHolder2.position = position;

		if (MainAct.instance.apList[position].count == 1 && MainAct.instance.apList[position].highlighted) {
			if (position != VideoMonAct.selectedPosition)
				deviceViewHolder2.label.setTextColor(Color.RED);
			else
				deviceViewHolder2.label.setTextColor(Color.WHITE);
		}
		else
			deviceViewHolder2.label.setTextColor(Color.WHITE);

		return convertView;
	}
}
