/*
 * Handles a long press on a device row: it paints the pressed row red and clears the rest, moves
 * the label colors from the old selection to the new one, and stores the selection in
 * RecordPlayAct and MainAct statics. It then shows a toast if the device is offline or has no
 * storage card, or opens NetPbAct. The row's DeviceViewHolder comes from the view's tag.
 */
package com.pelsavex.ipBroad;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class DeviceLongClickListener implements View.OnLongClickListener
{
	final RecordDevAdapter owner;
	
	DeviceLongClickListener(RecordDevAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		DeviceViewHolder holder = (DeviceViewHolder)v.getTag();
		View childView;
		AdapterView<?> parent = (AdapterView<?>)v.getParent();

		// The loop runs to the adapter's item count, but getChildAt only returns views on screen,
		// so indices past them give null and are skipped.
		for (int i = 0; i < parent.getCount(); ++i) {
			childView = parent.getChildAt(i);
			if (childView !=null)
			{
				if (childView == v) childView.setBackgroundColor(Color.RED);
				else  childView.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		// This has to run before selectedPosition is overwritten, because it reads the old row's
		// state.
		if (RecordPlayAct.selectedView!=null && RecordPlayAct.selectedPosition!=-1) {
			DeviceViewHolder oldHolder = (DeviceViewHolder) RecordPlayAct.selectedView.getTag();
			if (MainAct.instance.apList[RecordPlayAct.selectedPosition].onlineState == 1 && MainAct.instance.apList[RecordPlayAct.selectedPosition].highlighted)
				oldHolder.label.setTextColor(Color.RED);
		}

		if (MainAct.instance.apList[holder.position].onlineState == 1 && MainAct.instance.apList[holder.position].highlighted)
			holder.label.setTextColor(Color.WHITE);

		RecordPlayAct.selectedPosition = holder.position;
		MainAct.instance.selectedIndex = holder.position;

		if (MainAct.instance.apList[holder.position].onlineState != 1)
		{
			Toast.makeText(
					RecordPlayAct.instance,
					"设备："+MainAct.instance.apList[holder.position].names[0]+" 不在线!",
					Toast.LENGTH_SHORT).show();
		}
		else if (MainAct.instance.apList[holder.position].apDevice.SupportStorage)
		{
			if (!MainAct.instance.apList[holder.position].apDevice.StoragePlugged) {
				Toast.makeText(
						RecordPlayAct.instance,
						"设备："+MainAct.instance.apList[holder.position].names[0]+" 无存储卡!",
						Toast.LENGTH_SHORT).show();
			} else
			{
				Intent intent = new Intent(RecordPlayAct.instance, NetPbAct.class);
				owner.recordPlayAct.startActivity(intent);
			}
		}

		RecordPlayAct.selectedView = v;

		return true;
	}
}
