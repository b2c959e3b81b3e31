package com.pelsavex.ipBroad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * List adapter over FileUpAct.dirEntries. The row count is entryCount, which must not exceed the
 * dirEntries length.
 */
final class FileUpAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	final FileUpAct activity;
	
	public FileUpAdapter(FileUpAct paramActivity, Context paramContext)
	{
		this.activity = paramActivity;
		this.inflater = LayoutInflater.from(paramContext);
	}

	public final int getCount()
	{
		return this.activity.entryCount;
	}

	public final Object getItem(int paramInt)
	{
		return Integer.valueOf(paramInt);
	}

	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		// Recycled rows keep their old tag and listener, so both are set again below on every
		// bind.
		if (paramView == null)
			paramView = this.inflater.inflate(R.layout.folder_tav, null);

		ImageView localImageView = (ImageView)paramView.findViewById(R.id.img);
		TextView localTextView = (TextView)paramView.findViewById(R.id.name);

		if (this.activity.dirEntries[paramInt].mIsFolder)
			localImageView.setImageResource(R.drawable.folder_tav);
		else {
			localImageView.setImageResource(R.drawable.file_tav);
		}

		localTextView.setText(this.activity.dirEntries[paramInt].mName);
		paramView.setTag(Integer.valueOf(paramInt));
		paramView.setOnClickListener(new FileUpFolderClickListener(this));

		// -65536 is opaque red. selectedIndex restores the highlight when a recycled row is
		// rebound, and 0 clears it on all other rows.
		if (paramInt == this.activity.selectedIndex)
			paramView.setBackgroundColor(-65536);
		else
			paramView.setBackgroundColor(0);

		return paramView;
	}
}
