/*
 * Holds one device row's label, icon and position; DeviceLongClickListener reads it back from the
 * row view's tag.
 */
package com.pelsavex.ipBroad;

import android.widget.ImageView;
import android.widget.TextView;

//包裹对象
final class DeviceViewHolder{
	   public TextView label;
	   public int position;
	   public ImageView icon;
	   final RecordPlayAct activity;
	 
	   DeviceViewHolder(RecordPlayAct activity) {
		   this.activity = activity;
	   }
}
