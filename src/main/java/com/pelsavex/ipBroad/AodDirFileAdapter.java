/*
 * Shows AodDirAct's entries as folder and file rows and reuses recycled row views. The row at
 * selectedRow is painted red, so the highlight survives scrolling and recycling.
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

final class AodDirFileAdapter extends BaseAdapter {
	public AodDirFileAdapter(AodDirAct aodDirAct, Context context) {
		super();
		activity = aodDirAct;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// The count comes from entryCount, not entries.length, so entryCount must not exceed the
		// array size or getView indexes past the end.
		return activity.entryCount;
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rv = convertView;
		if (rv == null) {
			rv = inflater.inflate(R.layout.folder_tav, null);
		}
		ImageView icoView = (ImageView) rv.findViewById(R.id.img);
		TextView textView = (TextView) rv.findViewById(R.id.name);
		if (activity.entries[position].mIsFolder)
			icoView.setImageResource(R.drawable.folder_tav);
		else
			icoView.setImageResource(R.drawable.file_tav);
		textView.setText(activity.entries[position].mName);
		// The tag carries the position that the click listener reads. It is rewritten on each bind
		// because a recycled view may now stand for a different entry.
		rv.setTag(position);
		rv.setOnClickListener(new AodDirItemClickListener(this));

		if (position == activity.selectedRow)
			rv.setBackgroundColor(Color.RED);
		else
			rv.setBackgroundColor(Color.TRANSPARENT);
		return rv;
	}

	final AodDirAct activity;
	private LayoutInflater inflater;
}
