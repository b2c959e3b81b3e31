/*
 * Feeds an ExpandableListView from the static group and device tables in MainAct. Each group row
 * shows a group name and an icon chosen by size and expanded state, and each child row shows a
 * device label, a state icon and a state suffix. A child entry in a group's pXDevList packs a
 * one-based device number in its low 16 bits and a flag at bit 24. getChildView reuses getChild
 * for the label, so both decode entries the same way. The hosting context must be a MyActivity,
 * whose selectedIndex marks the highlighted group.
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

public final class DevExpandableAdapter extends BaseExpandableListAdapter {
	private MyActivity activity;

	public DevExpandableAdapter(Context context) {
		// The cast throws ClassCastException unless the context passed in is a MyActivity.
		activity = ((MyActivity)context);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		int dev = MainAct.groups[groupPosition].pXDevList[childPosition];
		// Bit 0x1000000 adds the Shadow suffix to the label. Example: entry 0x1000003 gives device
		// index 2 with the suffix, while 0x0000003 gives index 2 without it.
		if((dev&0x1000000) != 0) {
			return MainAct.devices[(dev & 0x0FFFF)-1].Label + " " + MainAct.instance.getString(R.string.Shadow);
		}
		return MainAct.devices[(dev & 0x0FFFF)-1].Label;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		LinearLayout linearLayout;
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(activity);
		    linearLayout = (LinearLayout)inflater.inflate(R.layout.child_layout, null);
		}else {
		    linearLayout = (LinearLayout)convertView;
		}
		ImageView imageView = (ImageView)linearLayout.findViewById(R.id.civ);
		TextView textView = (TextView)linearLayout.findViewById(R.id.ctv);
		// This uses the same decoding as getChild: the low 16 bits are one-based, so a value of 1
		// maps to devices[0].
		int devIdx = (MainAct.groups[groupPosition].pXDevList[childPosition] & 0x0FFFF)-1;//Dev Index
		// States 1 to 5 show the online icon, and states 2 to 5 also add a status word. Any other
		// state, including 0, shows the offline icon and the Offline suffix.
		switch(MainAct.devices[devIdx].eDevState){
		case 1:
			imageView.setImageResource(R.drawable.dev_on);
			textView.setText(this.getChild(groupPosition, childPosition).toString());
			break;
		case 2:
			imageView.setImageResource(R.drawable.dev_on);
			textView.setText(this.getChild(groupPosition, childPosition).toString() + "  " + MainAct.instance.getString(R.string.Playing));
			break;
		case 3:
			imageView.setImageResource(R.drawable.dev_on);
			textView.setText(this.getChild(groupPosition, childPosition).toString() +  "  " + MainAct.instance.getString(R.string.Talkback));
			break;
		case 4:
			imageView.setImageResource(R.drawable.dev_on);
			textView.setText(this.getChild(groupPosition, childPosition).toString() +  "  " + MainAct.instance.getString(R.string.Addressing));
			break;
		case 5:
			imageView.setImageResource(R.drawable.dev_on);
			textView.setText(this.getChild(groupPosition, childPosition).toString() +  "  " + MainAct.instance.getString(R.string.Aod));
			break;
		default:
			imageView.setImageResource(R.drawable.dev_off);
			textView.setText(this.getChild(groupPosition, childPosition).toString() + "  " + MainAct.instance.getString(R.string.Offline));
			break;
		}
	    // The tags carry the group and child positions under the gtv and giv ids, so click code
	    // can recover them from the text view. Group rows store -1 as the child position.
	    textView.setTag(R.id.gtv, groupPosition);//把ExpandableListView的下标索引值放入到子控件textView中
	    textView.setTag(R.id.giv, childPosition);
		return linearLayout;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// getChild reads pXDevList at each position below this count, so nDevCnt must not exceed
		// the length of that array.
		return MainAct.groups[groupPosition].nDevCnt;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		// Group number 0 is shown as the localized no-group name instead of GrpName.
		return (MainAct.groups[groupPosition].GrpNum==0)?MainAct.instance.getString(R.string.NonGrp):MainAct.groups[groupPosition].GrpName;
	}

	@Override
	public final int getGroupCount() {
		// grpCount, not groups.length, bounds the groups that are read, so the array must hold at
		// least grpCount entries.
		return MainAct.grpCount;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		RelativeLayout container;
		if(convertView==null){
			LayoutInflater inflater = LayoutInflater.from(activity);
		    container = (RelativeLayout)inflater.inflate(R.layout.group_layout, null);
		}else {
		    container=(RelativeLayout) convertView;
		}
		ImageView iv = (ImageView)container.findViewById(R.id.giv);
		int nDevCnt = MainAct.groups[groupPosition].nDevCnt;
	    // The icon depends on the device count: 0 or 1 uses grp_1, 2 uses grp_2, and 3 or more
	    // uses grp_3. The _d form is used when expanded and _a when collapsed.
	    if(isExpanded){//展开
	    	if(nDevCnt<2){
	    		iv.setImageResource(R.drawable.grp_1_d);
	    	} else if(nDevCnt<3){  
	    		iv.setImageResource(R.drawable.grp_2_d);
	    	} else{  
	    		iv.setImageResource(R.drawable.grp_3_d);
	    	}
	    }else{//收缩
	    	if(nDevCnt<2){
	    		iv.setImageResource(R.drawable.grp_1_a);
	    	} else if(nDevCnt<3){  
	    		iv.setImageResource(R.drawable.grp_2_a);
	    	} else{  
	    		iv.setImageResource(R.drawable.grp_3_a);
	    	}
	    }
		TextView textview=(TextView)container.findViewById(R.id.gtv);
		textview.setText(this.getGroup(groupPosition).toString());
		textview.setTag(R.id.gtv, groupPosition);
		textview.setTag(R.id.giv, -1);
		// The selected group gets a translucent yellow background; the else branch resets recycled
		// views.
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

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
