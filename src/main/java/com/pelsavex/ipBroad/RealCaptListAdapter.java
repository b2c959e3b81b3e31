/*
 * Adapter for RealCaptAct's expandable list of device groups, where each group and device row
 * carries a check box. Groups and devices are read from MainAct as in the plain device list. On
 * each bind it installs new listeners that hold the row's current positions. It also sets the
 * check boxes from the activity's groupChecked and childChecked arrays. Row clicks go to
 * toggleGroup or toggleChild, and box clicks go to setGroupChecked or setChildChecked.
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

public final class RealCaptListAdapter extends BaseExpandableListAdapter {
	// --- Parent Activity ---
	RealCaptAct	activity;

	// --- Constructor ---
	public RealCaptListAdapter(Context context) {	
		// The context must be a RealCaptAct. The row listeners reach the activity through this
		// field.
		activity = (RealCaptAct)context;
	}


	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		int xDevNum = MainAct.groups[groupPosition].pXDevList[childPosition];
		// The low 16 bits hold a 1-based device number, and bit 0x1000000 marks a shadow entry
		// labelled with the Shadow string. For example, 0x00000002 gives devices[1] with no
		// suffix.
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
		RelativeLayout container;
		if(convertView == null) {
		    LayoutInflater inflater = LayoutInflater.from(activity);
		    // The inflated child_chk_layout must have a RelativeLayout root for the cast to
		    // succeed.
		    container=(RelativeLayout)inflater.inflate(R.layout.child_chk_layout, null);
		}
		else {
		    container=(RelativeLayout)convertView;
		}
		// The listener is replaced on every bind because a recycled view may now show a different
		// position. A listener set only at inflation would act on the wrong row.
		container.setOnClickListener(new RealCaptChildClickListener(this, groupPosition, childPosition));

		ImageView civ = (ImageView)container.findViewById(R.id.civ);
		TextView ctv = (TextView)container.findViewById(R.id.ctv);
		
		CheckBox ccb = (CheckBox)container.findViewById(R.id.ccb);
		// The box state comes from the activity, so a recycled box is reset to this row's value.
		// childChecked must cover every group and child index, or this throws.
		ccb.setChecked(activity.childChecked[groupPosition][childPosition]);
		ccb.setOnClickListener(new RealCaptChildCheckListener(this, groupPosition, childPosition));
		
		int index = (MainAct.groups[groupPosition].pXDevList[childPosition] & 0xFFFF) - 1;
		// States 1 to 5 show the on icon. States 2 to 5 add a state string, and 0 or any unknown
		// value shows the off icon with Offline.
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

		// The group and child positions are stored as tags on the text view, keyed by R.id.gtv and
		// R.id.giv.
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
		// nDevCnt must not exceed the length of pXDevList, or building the child rows indexes past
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
		// grpCount must not exceed the length of MainAct.groups or of the activity's groupChecked
		// array.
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
		    container=(RelativeLayout)inflater.inflate(R.layout.group_chk_layout, null);
		}
		else {
		    container=(RelativeLayout)convertView;
		}
		
		// Taps on the group row go to the activity's toggleGroup through this listener, which is
		// rebuilt on each bind with the current position.
		container.setOnClickListener(new RealCaptGroupClickListener(this, groupPosition));
		
		ImageView giv = (ImageView)container.findViewById(R.id.giv);
		CheckBox gcb = (CheckBox)container.findViewById(R.id.gcb);
		// Like the child boxes, the group box is reset from groupChecked so that a recycled view
		// shows this group's state.
		gcb.setChecked(activity.groupChecked[groupPosition]);
		gcb.setOnClickListener(new RealCaptGroupCheckListener(this, groupPosition));
		
		// A group with 0 or 1 device uses the grp_1 icon, 2 devices use grp_2, and 3 or more use
		// grp_3. The _d set is used when expanded and the _a set when collapsed.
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
