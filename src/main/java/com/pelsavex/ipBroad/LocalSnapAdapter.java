package com.pelsavex.ipBroad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Lists activity.displayNames. Each list position maps through fileIndices to an entry in
 * currentFiles, and selectedView is shared with the row listeners.
 */
final class LocalSnapAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	final LocalSnapAct activity;
	View selectedView = null;

	public LocalSnapAdapter(LocalSnapAct act, Context paramContext) {
		this.activity = act;

		this.context = paramContext;
		this.inflater = LayoutInflater.from(paramContext);
	}

	public final int getCount() {
		return this.activity.displayNames.size();
	}

	public final Object getItem(int paramInt) {
		return this.activity.displayNames.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * convertView is never reused because files and folders use different layouts, so every bind
	 * inflates a fresh row.
	 */
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		int i = ((Integer) this.activity.fileIndices.get(paramInt)).intValue();

		SnapItemHolder localSnapItemHolder = new SnapItemHolder(this.activity);
		// The holder's position is the currentFiles index, not the list position.
		localSnapItemHolder.position = i;

		if (this.activity.currentFiles[i].isFile()) {
			paramView = this.inflater.inflate(R.layout.snap_item_img, null);

			localSnapItemHolder.thumbnail = ((ImageView) paramView
					.findViewById(R.id.img));
			localSnapItemHolder.nameText = ((TextView) paramView
					.findViewById(R.id.name));

			// The first pass reads only the image size and decodes no pixels.
			BitmapFactory.Options localOptions = new BitmapFactory.Options();
			localOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(this.activity.currentFiles[i].getPath(),
					localOptions);

			// The sample size is image width over 80dp in pixels, e.g. 1920 / 160 = 12.
			// BitmapFactory treats values below 1 as 1.
			localOptions.inSampleSize = (localOptions.outWidth / TermStatusAct
					.dpToPx(this.context, 80.0F));
			localOptions.inJustDecodeBounds = false;
			Bitmap localBitmap = BitmapFactory.decodeFile(
					this.activity.currentFiles[i].getPath(), localOptions);

			localSnapItemHolder.thumbnail.setImageBitmap(localBitmap);
			localSnapItemHolder.nameText
					.setText(this.activity.displayNames.get(paramInt));
		} else {
			// Non-file entries get brackets and no thumbnail.
			paramView = this.inflater.inflate(R.layout.snap_item_txt, null);

			localSnapItemHolder.thumbnail = null;
			localSnapItemHolder.nameText = ((TextView) paramView
					.findViewById(R.id.name));
			localSnapItemHolder.nameText.setText("[ "
					+ this.activity.currentFiles[i].getName() + " ]");
		}

		paramView.setTag(localSnapItemHolder);
		paramView.setOnClickListener(new SnapItemClickListener(this));
		paramView.setOnLongClickListener(new SnapItemLongClickListener(this));

		return paramView;
	}
}
