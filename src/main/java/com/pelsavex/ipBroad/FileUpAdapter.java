/*
 * Binds the activity's directory listing to list rows: entryCount sets the row count, and each row
 * shows dirEntries[position] with a folder or file icon and its name. Each row carries its
 * position as its tag and gets a FileUpFolderClickListener, which reads that tag back to select
 * the row or open the folder.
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

final class FileUpAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	final FileUpAct activity;
	
	public FileUpAdapter(FileUpAct activity, Context context)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	public final int getCount()
	{
		// entryCount, not dirEntries.length, sets the row count, so the activity must keep it no
		// larger than the array or getView indexes past its end.
		return this.activity.entryCount;
	}

	public final Object getItem(int position)
	{
		return position;
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = this.inflater.inflate(R.layout.folder_tav, null);

		ImageView imageView = (ImageView)convertView.findViewById(R.id.img);
		TextView textView = (TextView)convertView.findViewById(R.id.name);

		if (this.activity.dirEntries[position].mIsFolder)
			imageView.setImageResource(R.drawable.folder_tav);
		else {
			imageView.setImageResource(R.drawable.file_tav);
		}

		textView.setText(this.activity.dirEntries[position].mName);
		// The position is boxed to an Integer here, and the click listener unboxes it as the index
		// into dirEntries.
		convertView.setTag(position);
		convertView.setOnClickListener(new FileUpFolderClickListener(this));

		// The selected row is red. selectedIndex restores the highlight when a recycled row is
		// rebound, and TRANSPARENT clears it on all other rows.
		if (position == this.activity.selectedIndex)
			convertView.setBackgroundColor(Color.RED);
		else
			convertView.setBackgroundColor(Color.TRANSPARENT);

		return convertView;
	}
}
