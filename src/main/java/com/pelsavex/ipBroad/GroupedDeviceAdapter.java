/*
 * Backs RealAodAct's expandable list of device groups. Group and device data come from MainAct's
 * static arrays, while check states and the highlighted group come from the activity. Each bind
 * rebuilds the row's listeners with current positions, since recycled views may show another group
 * or child. Row text is taken from getChild and getGroup, so the shown labels match the returned
 * objects.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class GroupedDeviceAdapter extends BaseExpandableListAdapter {

	public GroupedDeviceAdapter(Context context) {
		// The context must be a RealAodAct, or this cast throws ClassCastException.
		activity = (RealAodAct)context;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		int xDevNum = MainAct.groups[groupPosition].pXDevList[childPosition];
		// The low 16 bits of an entry are a 1-based index into MainAct.devices, and bit 0x01000000
		// marks a shadow entry. For example, 0x01000005 gives devices[4] with the Shadow string
		// appended.
		int nPos = (xDevNum & 0xffff) - 1;
		if ((xDevNum & 0x01000000) != 0)
			return MainAct.devices[nPos].Label + " " + MainAct.instance.getString(R.string.Shadow);
		else
			return MainAct.devices[nPos].Label;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// childView

		RelativeLayout container = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			container = (RelativeLayout) inflater.inflate(R.layout.child_chk_layout,
					null);
		} else {
			container = (RelativeLayout) convertView;
		}

		container.setOnClickListener(new ChildClickListener(this, groupPosition,
				childPosition));

		ImageView iv = (ImageView) container.findViewById(R.id.civ);
		TextView tv = (TextView) container.findViewById(R.id.ctv);

		CheckBox cb = (CheckBox) container.findViewById(R.id.ccb);
		// Check state is reapplied on every bind because a recycled view still holds the previous
		// child's state.
		cb.setChecked(activity.childChecked[groupPosition][childPosition]);
		cb.setOnClickListener(new ParamCheckListener(this, groupPosition,
				childPosition));

		int xDevNum = MainAct.groups[groupPosition].pXDevList[childPosition];
		int nPos = (xDevNum & 0xffff) - 1;

		// States 1 to 5 show the dev_on icon; states 2 to 5 add Playing, Talkback, Addressing or
		// Aod after two spaces. Any other value shows dev_off.
		if (MainAct.devices[nPos].eDevState == 1)
		{
			iv.setImageResource(R.drawable.dev_on);
			tv.setText(getChild(groupPosition, childPosition).toString());
		}
		else if (MainAct.devices[nPos].eDevState == 2)
		{
			iv.setImageResource(R.drawable.dev_on);
			tv.setText(getChild(groupPosition, childPosition).toString() + "  " + MainAct.instance.getString(R.string.Playing));
		}
		else if (MainAct.devices[nPos].eDevState == 3)
		{
			iv.setImageResource(R.drawable.dev_on);
			tv.setText(getChild(groupPosition, childPosition).toString() + "  " + MainAct.instance.getString(R.string.Talkback));
		}
		else if (MainAct.devices[nPos].eDevState == 4) {
			iv.setImageResource(R.drawable.dev_on);
			tv.setText(getChild(groupPosition, childPosition).toString() + "  " + MainAct.instance.getString(R.string.Addressing));
		}
		else if (MainAct.devices[nPos].eDevState == 5) {
			iv.setImageResource(R.drawable.dev_on);
			tv.setText(getChild(groupPosition, childPosition).toString() + "  " + MainAct.instance.getString(R.string.Aod));
		}
		else                                             //离线
		{
			iv.setImageResource(R.drawable.dev_off);
			tv.setText(getChild(groupPosition, childPosition).toString() + "  " + MainAct.instance.getString(R.string.Offline));
		}

		// The group index goes under key R.id.gtv and the child index under R.id.giv. Group
		// headers store -1 under R.id.giv, which tells the two kinds of row apart.
		tv.setTag(R.id.gtv, groupPosition);
		tv.setTag(R.id.giv, childPosition);
		return container;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return MainAct.groups[groupPosition].nDevCnt;
	}
	
	@Override
	public final Object getGroup(int groupPosition) {
		// Group number 0 is shown with the NonGrp string instead of a stored name.
		if (MainAct.groups[groupPosition].GrpNum == 0)
			return MainAct.instance.getString(R.string.NonGrp);
		else
			return MainAct.groups[groupPosition].GrpName;
	}

	@Override
	public final int getGroupCount() {
		return MainAct.grpCount;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// groupView

		RelativeLayout container = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			container = (RelativeLayout) inflater.inflate(R.layout.group_chk_layout,
					null);
		} else {
			container = (RelativeLayout) convertView;
		}
		container.setOnClickListener(new GroupClickListener(this, groupPosition));

		ImageView iv = (ImageView) container.findViewById(R.id.giv);
		CheckBox cb = (CheckBox) container.findViewById(R.id.gcb);
		cb.setChecked(activity.groupChecked[groupPosition]);
		cb.setOnClickListener(new GroupCheckClickListener(this, groupPosition));
		int nCnt = MainAct.groups[groupPosition].nDevCnt;
		// The icon follows the device count: 0 or 1 uses grp_1, 2 uses grp_2, and 3 or more uses
		// grp_3. The _d set is used when expanded and the _a set when collapsed, so 4 devices
		// collapsed gives grp_3_a.
		if (isExpanded) {
			if (nCnt < 2) {
				iv.setImageResource(R.drawable.grp_1_d);
			} else if (nCnt < 3) {
				iv.setImageResource(R.drawable.grp_2_d);
			} else {
				iv.setImageResource(R.drawable.grp_3_d);
			}
		} else {
			if (nCnt < 2) {
				iv.setImageResource(R.drawable.grp_1_a);
			} else if (nCnt < 3) {
				iv.setImageResource(R.drawable.grp_2_a);
			} else {
				iv.setImageResource(R.drawable.grp_3_a);
			}
		}

		TextView tv = (TextView) container.findViewById(R.id.gtv);
		tv.setText(getGroup(groupPosition).toString());
		tv.setTag(R.id.gtv, groupPosition);
		tv.setTag(R.id.giv, -1);

		// The selected group gets half-transparent yellow (ARGB 0x80ffff00). Others are cleared,
		// because a recycled header may still carry an old highlight.
		if (groupPosition == activity.selectedIndex) {
			container.setBackgroundColor(0x80ffff00);
		}
		else
		{
			container.setBackgroundColor(Color.TRANSPARENT);
		}

		return container;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	RealAodAct activity;
}
