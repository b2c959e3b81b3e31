/*
 * Lists the device groups held in MainAct.groups as an expandable list, rebuilding its adapter on
 * each onStart and expanding or collapsing every group from the static expandAll flag, which the
 * checkbox reflects. refreshGroup redraws the open groups that contain a given device.
 */
package com.pelsavex.ipBroad;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

public class DevStateAct extends MyActivity {
	public static DevStateAct instance = null;
	/**
	 * Static, so the expand-all choice is kept when the screen is recreated.
	 */
	static boolean expandAll = false;
	ExpandableListView deviceList;
	private CheckBox expandAllCheck;
	
	final void expandOrCollapseAll() {
		for (int k = 0; k < MainAct.grpCount; k++) {
			if (expandAll)
				deviceList.expandGroup(k);
			else
				deviceList.collapseGroup(k);
		}
	}

	public final void refreshList() {
		// A new adapter resets every group's expanded state, so the bulk expand or collapse has to
		// follow it.
		deviceList.setAdapter(new DeviceListAdapter(this));
		expandOrCollapseAll();
		// The selected group is re-expanded only while its index is below grpCount.
		if (selectedIndex >= 0 && selectedIndex < MainAct.grpCount)
			deviceList.expandGroup(selectedIndex);
	}

	public final void refreshGroup(int devNum) {
		for (int k = 0; k < MainAct.grpCount; k++) { // 找到对应的组
			for (int e = 0; e < MainAct.groups[k].nDevCnt; e++) {
				// Only the low 16 bits of each device entry are compared with devNum.
				if ((MainAct.groups[k].pXDevList[e] & 0xffff) == devNum) {
					// Collapsing and re-expanding forces the group's child rows to be rebuilt;
					// collapsed groups are left alone.
					if (deviceList.isGroupExpanded(k)) {// 如果这一组展开了
						deviceList.collapseGroup(k); // 折叠后再重新展开
						deviceList.expandGroup(k);
					}
					// Leaves only the inner loop, so a device listed in several groups refreshes
					// each of them.
					break;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.DeviceStatus));
		instance = this;
		setContentView(R.layout.dev_state);

		deviceList = (ExpandableListView) findViewById(R.id.ElistDeviceList);
		expandAllCheck = (CheckBox) findViewById(R.id.CheckExpandAll);
		deviceList.setGroupIndicator(null);
		deviceList.setDivider(null);
		expandAllCheck.setOnClickListener(new DevStateToggleListener(this));
		expandAllCheck.setChecked(expandAll);

		deviceList.setOnGroupClickListener(new DevStateGroupClickListener(this));
		deviceList.setOnChildClickListener(new DevStateChildClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		refreshList();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
