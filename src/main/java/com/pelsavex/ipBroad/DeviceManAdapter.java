/*
 * Adapts MainAct.instance's AP list to an expandable list for DeviceManAct: groups come from
 * apCount and getApStatusText, children from each AP's terms array limited by termCount. Group and
 * child views are recycled from convertView and tagged with the group position (key R.id.gtv) and
 * the child position (key R.id.giv, -1 for a group row), so click handlers can recover what was
 * tapped. The row matching the activity's selectedDev and selectedTerm gets a half-transparent
 * yellow background. All data is read from MainAct.instance on every call, so the list reflects
 * whatever that object holds when it is redrawn.
 */
package com.pelsavex.ipBroad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * DeviceManAct's list: the APs of MainAct.apList as groups, each AP's bound terminals as children.
 */
public final class DeviceManAdapter extends BaseExpandableListAdapter {
	// --- Parent Activity ---
	private DeviceManAct activity;

	public DeviceManAdapter(DeviceManAct act) {
		activity = act;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// The label is the UI description's name and description when the terminal has one,
		// otherwise manufacturer and device codes as 4-digit hex; both end with the terminal id as
		// 8-digit uppercase hex, e.g. id 0x1A2B gives 00001A2B.
		TermInfo term = MainAct.instance.apList[groupPosition].terms[childPosition];
		if (term.mUiDescFile != null)
			return term.mUiDescFile.devName + " - " + term.mUiDescFile.devDesc + " - " + String.format("%1$08X", term.mTermId);
		return String.format("%04X", term.mManufCode) + "-" + String.format("%04X", term.mDeviceCode) + " - "
				+ String.format("%1$08X", term.mTermId);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		LinearLayout container;
		// A recycled row is reused as is; a fresh one is inflated and cast, which requires
		// child_layout's root to be a LinearLayout.
		if (convertView == null)
			container = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.child_layout, null);
		else
			container = (LinearLayout) convertView;

		ImageView civ = (ImageView) container.findViewById(R.id.civ);
		TextView ctv = (TextView) container.findViewById(R.id.ctv);
		// A nonzero working status shows the on icon, zero shows the off icon.
		if (MainAct.instance.apList[groupPosition].terms[childPosition].mWorkingStatus != 0)
			civ.setImageResource(R.drawable.dev_on);
		else
			civ.setImageResource(R.drawable.dev_off);
		ctv.setText(getChild(groupPosition, childPosition).toString());
		// The view ids R.id.gtv and R.id.giv double as tag keys: the group position goes under
		// gtv, the child position under giv.
		ctv.setTag(R.id.gtv, groupPosition);
		ctv.setTag(R.id.giv, childPosition);

		// Highlighted only when both positions match the activity's selection; the explicit
		// transparent colour otherwise clears a highlight a recycled row may still carry.
		if (groupPosition == activity.selectedDev && childPosition == activity.selectedTerm)
			container.setBackgroundColor(0x80FFFF00);
		else
			container.setBackgroundColor(0x00000000);
		return container;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// The child count comes from termCount rather than the length of the terms array.
		return MainAct.instance.apList[groupPosition].termCount;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return MainAct.instance.getApStatusText(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return MainAct.instance.apCount;
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		RelativeLayout container;
		if (convertView == null)
			container = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.group_layout, null);
		else
			container = (RelativeLayout) convertView;

		MainAct.instance.setApIcon((ImageView) container.findViewById(R.id.giv), groupPosition, 1);
		TextView gtv = (TextView) container.findViewById(R.id.gtv);
		gtv.setText(getGroup(groupPosition).toString());
		gtv.setTag(R.id.gtv, groupPosition);
		// A child tag of -1 marks this as a group row for handlers that read the tags.
		gtv.setTag(R.id.giv, -1);

		// A group is highlighted only when the AP itself is the selection, that is selectedTerm is
		// -1; with a terminal selected, only its child row lights up.
		if (groupPosition == activity.selectedDev && activity.selectedTerm == -1)
			container.setBackgroundColor(0x80FFFF00);
		else
			container.setBackgroundColor(0x00000000);
		return container;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}
}
