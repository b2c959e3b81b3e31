/*
 * Feeds AlmSrcAct's alarm sources into a ListView. srcIds, srcNames and srcChecked are parallel
 * lists read at the same position. Each row gets a holder tag and listeners that write back into
 * srcChecked.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AlmSrcAdapter extends BaseAdapter {
	public AlmSrcAdapter(AlmSrcAct almSrcAct, Context context) {
		super();
		activity = almSrcAct;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return activity.srcIds.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.srcIds.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Each id packs two numbers. For example, 0x000300FF gives ApNum 3 from bits 16 and up,
		// and LocalNum 255 from the low byte only; bits 8 to 15 are not read.
		int nIndexAp = (Integer) activity.srcIds.get(position);
		int ApNum = nIndexAp >> 16;
		int LocalNum = nIndexAp & 0xff;

		// A fresh row and holder are built on every call, and convertView is not read.
		View rv = null;

		AlmSrcViewHolder holder = new AlmSrcViewHolder(activity);

		// LocalNum 255 uses the alm_src_ap layout and gets no checkbox. Other rows pick a layout
		// from isCameraBand(ApNum).
		if (LocalNum == 255) {
			rv = inflater.inflate(R.layout.alm_src_ap, null);
		} else {
			if (ErrorMessages.isCameraBand(ApNum))
				rv = inflater.inflate(R.layout.alm_src_ap_sub, null);
			else
				rv = inflater.inflate(R.layout.alm_src_term, null);
		}
		holder.icon = (ImageView) rv.findViewById(R.id.img);
		holder.nameView = (TextView) rv.findViewById(R.id.name);

		if (LocalNum == 255)
			holder.checkBox = null;
		else
			holder.checkBox = (CheckBox) rv.findViewById(R.id.select);

		rv.setTag(holder);
		// The click listener finds this holder again through the tag set just above.
		rv.setOnClickListener(new AlmSrcItemClickListener(this, position));

		holder.nameView.setText((String) activity.srcNames.get(position));

		if (holder.checkBox != null) {
			// setChecked runs before the change listener is attached, so binding the row does not
			// write back into srcChecked.
			holder.checkBox.setChecked((Boolean) activity.srcChecked.get(position));
			holder.checkBox
					.setOnCheckedChangeListener(new AlmSrcCheckChangeListener(
							this, position));
		}
		return rv;
	}

	final AlmSrcAct activity;
	private LayoutInflater inflater;
}
