/*
 * Lists the entries of a snapshot folder: each list position maps through fileIndices into
 * currentFiles, and displayNames gives the count and labels. Files get an image row with a scaled
 * thumbnail, and directories a text row with the name in brackets. Each row is tagged with a
 * SnapItemHolder and gets click and long-click listeners that share this adapter's selectedView.
 */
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

final class LocalSnapAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	final LocalSnapAct activity;
	/**
	 * Set by both item listeners to the last highlighted row, so the previous highlight can be
	 * cleared on the next selection.
	 */
	View selectedView = null;

	public LocalSnapAdapter(LocalSnapAct act, Context context) {
		this.activity = act;

		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return this.activity.displayNames.size();
	}

	public final Object getItem(int position) {
		return this.activity.displayNames.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view,
			ViewGroup parent) {
		int fileIndex = this.activity.fileIndices.get(position);

		// holder.position stores the index into currentFiles, which can differ from the list
		// position.
		SnapItemHolder holder = new SnapItemHolder(this.activity);
		holder.position = fileIndex;

		if (this.activity.currentFiles[fileIndex].isFile()) {
			view = this.inflater.inflate(R.layout.snap_item_img, null);

			holder.thumbnail = ((ImageView) view
					.findViewById(R.id.img));
			holder.nameText = ((TextView) view
					.findViewById(R.id.name));

			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first decode only reads the image size, so inSampleSize can be chosen before
			// any pixels are decoded.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(this.activity.currentFiles[fileIndex].getPath(),
					options);

			// The sample size is the image width divided by 80 dp in pixels; for example, a
			// 1920-pixel-wide image with dpToPx giving 240 yields 8, so the bitmap decodes about
			// 240 pixels wide.
			options.inSampleSize = (options.outWidth / TermStatusAct
					.dpToPx(this.context, 80.0F));
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(
					this.activity.currentFiles[fileIndex].getPath(), options);

			holder.thumbnail.setImageBitmap(bitmap);
			holder.nameText
					.setText(this.activity.displayNames.get(position));
		} else {
			view = this.inflater.inflate(R.layout.snap_item_txt, null);

			holder.thumbnail = null;
			holder.nameText = ((TextView) view
					.findViewById(R.id.name));
			holder.nameText.setText("[ "
					+ this.activity.currentFiles[fileIndex].getName() + " ]");
		}

		view.setTag(holder);
		view.setOnClickListener(new SnapItemClickListener(this));
		view.setOnLongClickListener(new SnapItemLongClickListener(this));

		return view;
	}
}
