/*
 * Adapter for an activity's expandable device list. Groups come from MainAct.groups, counted by
 * MainAct.grpCount. Each group's children are entries in pXDevList that point into
 * MainAct.devices. A child row shows an on or off icon and the device label with a state suffix
 * chosen by eDevState. A group row shows an icon picked from its device count and whether it is
 * expanded, and the group at the activity's selectedIndex is highlighted. Views are reused from
 * convertView when one is given.
 */
package com.pelsavex.ipBroad;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DeviceListAdapter extends BaseExpandableListAdapter {
	// --- Parent Activity ---
	private MyActivity	activity;

	// --- Constructor ---
	public DeviceListAdapter(Context context) {	
		// The context must be a MyActivity, otherwise this cast throws. getGroupView later reads
		// selectedIndex from it.
		activity = (MyActivity)context;
	}


	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		int xDevNum = MainAct.groups[groupPosition].pXDevList[childPosition];
		// Bits 0 to 15 hold a 1-based device number, and bit 0x1000000 marks a shadow entry, which
		// gets the Shadow string after the label. For example, 0x01000005 gives devices[4] with
		// the suffix.
		int index = (xDevNum & 0xFFFF) - 1;
		if((xDevNum & 0x1000000) != 0)
			return MainAct.devices[index].Label + " " + MainAct.instance.getString(R.string.Shadow);
		else
			return MainAct.devices[index].Label;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		LinearLayout container;
		// Only a null convertView inflates child_layout, whose root must be a LinearLayout for the
		// cast to succeed. A recycled row is relabelled below.
		if(convertView == null) {
		    LayoutInflater inflater = LayoutInflater.from(activity);
		    container=(LinearLayout)inflater.inflate(R.layout.child_layout, null);
		}
		else {
		    container=(LinearLayout)convertView;
		}

		ImageView civ = (ImageView)container.findViewById(R.id.civ);
		TextView ctv = (TextView)container.findViewById(R.id.ctv);
		
		int index = (MainAct.groups[groupPosition].pXDevList[childPosition] & 0xFFFF) - 1;
		// States 1 to 5 show the on icon. State 1 shows the bare label, and states 2 to 5 add a
		// state string after two spaces. State 0 and any unknown value show the off icon with the
		// Offline string.
		switch (MainAct.devices[index].eDevState) {
			case 1:
				civ.setImageResource(R.drawable.dev_on);
				ctv.setText(getChild(groupPosition, childPosition).toString()); 
				break;
			case 2:
				civ.setImageResource(R.drawable.dev_on);
				ctv.setText(getChild(groupPosition, childPosition).toString() + "  " + MainAct.instance.getString(R.string.Playing)); 
				break;
			case 3:
				civ.setImageResource(R.drawable.dev_on);
				ctv.setText(getChild(groupPosition, childPosition).toString() + "  " + MainAct.instance.getString(R.string.Talkback)); 
				break;
			case 4:
				civ.setImageResource(R.drawable.dev_on);
				ctv.setText(getChild(groupPosition, childPosition).toString() + "  " + MainAct.instance.getString(R.string.Addressing)); 
				break;
			case 5:
				civ.setImageResource(R.drawable.dev_on);
				ctv.setText(getChild(groupPosition, childPosition).toString() + "  " + MainAct.instance.getString(R.string.Aod)); 
				break;
			case 0:
			default:
				civ.setImageResource(R.drawable.dev_off);
				ctv.setText(getChild(groupPosition, childPosition).toString() + "  " + MainAct.instance.getString(R.string.Offline)); 
				break;
		}

		// These tags let handlers read the row's position back from its text view: the group
		// position under R.id.gtv and the child position under R.id.giv.
		ctv.setTag(R.id.gtv, groupPosition);
		ctv.setTag(R.id.giv, childPosition);
		return container;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 

	@Override
	public final int getChildrenCount(int groupPosition) {
		// nDevCnt must not exceed the length of pXDevList, or getChild and getChildView index past
		// its end.
		return MainAct.groups[groupPosition].nDevCnt;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		// Group number 0 shows the NonGrp string instead of a stored name.
		if(MainAct.groups[groupPosition].GrpNum == 0)
			return MainAct.instance.getString(R.string.NonGrp);
		else
			return MainAct.groups[groupPosition].GrpName;
	}

	@Override
	public final int getGroupCount() {
		// grpCount must not exceed the length of MainAct.groups, because every group method
		// indexes that array directly.
		return MainAct.grpCount;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		RelativeLayout container;
		if(convertView == null) {
		    LayoutInflater inflater = LayoutInflater.from(activity);
		    container=(RelativeLayout)inflater.inflate(R.layout.group_layout, null);
		}
		else {
		    container=(RelativeLayout)convertView;
		}
		
		ImageView giv = (ImageView)container.findViewById(R.id.giv);
		// A group with 0 or 1 device uses the grp_1 icon, 2 devices use grp_2, and 3 or more use
		// grp_3. The _d set is used when the group is expanded and the _a set when it is
		// collapsed.
		int no = MainAct.groups[groupPosition].nDevCnt;
		if(isExpanded) {
			if(no < 2) 
				giv.setImageResource(R.drawable.grp_1_d);
			else if(no < 3) 
				giv.setImageResource(R.drawable.grp_2_d);
			else	
				giv.setImageResource(R.drawable.grp_3_d);
		}
		else {
			if(no < 2) 
				giv.setImageResource(R.drawable.grp_1_a);
			else if(no < 3) 
				giv.setImageResource(R.drawable.grp_2_a);
			else	
				giv.setImageResource(R.drawable.grp_3_a);
		}

		TextView gtv = (TextView)container.findViewById(R.id.gtv);
		gtv.setText(getGroup(groupPosition).toString());
		gtv.setTag(R.id.gtv, groupPosition);
		// -1 in the R.id.giv tag marks a group row, since no child position applies.
		gtv.setTag(R.id.giv, -1);
		
		// --- Show selection state ? ---
		if(groupPosition == activity.selectedIndex)
			container.setBackgroundColor(0x80FFFF00);
		else
			container.setBackgroundColor(Color.TRANSPARENT);

		return container;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}
}
