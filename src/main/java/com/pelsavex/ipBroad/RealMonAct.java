/*
 * Lists devices in an expandable list grouped as in MainAct, handing group and device clicks to
 * RealMonGroupClickListener and RealMonChildClickListener. refreshList, run on each onStart,
 * builds a new adapter and reopens group selectedIndex.
 */
package com.pelsavex.ipBroad;

import android.os.Bundle;
import android.widget.ExpandableListView;

public class RealMonAct extends MyActivity
{
    public static RealMonAct instance = null;
    ExpandableListView deviceList;

    final public void refreshList() {
        deviceList.setAdapter(new DevExpandableAdapter(this));
        // The group is expanded only for an index in 0..grpCount-1.
        if (selectedIndex >= 0 && selectedIndex < MainAct.grpCount)
            deviceList.expandGroup(selectedIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.RealMon));
        instance = this;
        setContentView(R.layout.real_mon);

        deviceList = (ExpandableListView) findViewById(R.id.ElistDeviceList);

        deviceList.setGroupIndicator(null);
        deviceList.setDivider(null);
        deviceList.setOnGroupClickListener(new RealMonGroupClickListener(this));
        deviceList.setOnChildClickListener(new RealMonChildClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // instance points at this activity only between onCreate and onDestroy.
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
