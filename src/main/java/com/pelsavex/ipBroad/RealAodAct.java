/*
 * Lets the user tick devices in an expandable list grouped as in MainAct.groups and opens
 * AodDirAct for them. groupChecked and childChecked mirror the list: a group is ticked while any
 * of its devices is, and ticking a group ticks all its devices. Each pXDevList entry holds a
 * 1-based device number in its low 16 bits, used to index MainAct.devices. onCreate sizes the
 * arrays from MainAct.grpCount, and onStart rebuilds the adapter.
 */
package com.pelsavex.ipBroad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Toast;

public class RealAodAct extends MyActivity
{
    public static RealAodAct instance = null;
    ExpandableListView deviceList;
    CheckBox selectAllBox;
    private MyButton okButton;

    /**
     * One flag per group, true while any of its devices is ticked.
     */
    public boolean[] groupChecked = null;

    /**
     * Per group, one flag per device in MainAct.groups order; rows for groups with no devices stay
     * null and are never read, since every loop stops at nDevCnt.
     */
    public boolean[][] childChecked = null;

    /* Opens the recording directory for the selected device(s) */
    static void openAodDir(RealAodAct act) {
        DevInfo devInfo = null;
        // Counts ticked devices across all groups; devInfo ends as the last one found.
        int iCnt = 0;

        for (int iGrp = 0; iGrp < MainAct.grpCount; iGrp++) {
            for (int iDev = 0; iDev < MainAct.groups[iGrp].nDevCnt; iDev++) {
                if (act.childChecked[iGrp][iDev]) {
                    int devNum = MainAct.groups[iGrp].pXDevList[iDev];
                    // 0x10005, for example, masks to 5 and selects MainAct.devices[4].
                    devNum &= 0xFFFF;

                    devInfo = MainAct.devices[devNum - 1];
                    iCnt++;
                }
            }
        }
        if (iCnt == 0) {
            Toast.makeText(act, act.getString(R.string.NoDevSel), Toast.LENGTH_LONG).show();
        } else {
            // A single device is passed directly; with several, AodDirAct gets the childChecked
            // array itself, so both activities see the same array.
            if (iCnt == 1)
                AodDirAct.devInfo = devInfo;
            else {
                AodDirAct.devInfo = null;
                AodDirAct.checkedDevs = act.childChecked;
            }
            act.startActivity(new Intent(act, AodDirAct.class));
        }
    }

    /**
     * Copies the select-all box's state to every group and device, then invalidates the adapter to
     * redraw all rows.
     */
    static void selectAll(RealAodAct act) {
        boolean bVal = act.selectAllBox.isChecked();

        for (int iGrp = 0; iGrp < MainAct.grpCount; iGrp++) {
            act.groupChecked[iGrp] = bVal;
            for (int iDev = 0; iDev < MainAct.groups[iGrp].nDevCnt; iDev++)
                act.childChecked[iGrp][iDev] = bVal;
        }
        ((GroupedDeviceAdapter) act.deviceList.getExpandableListAdapter()).notifyDataSetInvalidated();
    }

    /**
     * A new adapter starts with groups collapsed; only selectedIndex is reopened, when it is in
     * range.
     */
    public final void refreshList() {
        deviceList.setAdapter(new GroupedDeviceAdapter(this));
    
        if (selectedIndex >= 0 && selectedIndex < MainAct.grpCount )
            deviceList.expandGroup(selectedIndex);
    }
    
    /**
     * Collapsing and re-expanding an open group rebuilds its rows to show the device's new state;
     * closed groups are skipped. break leaves only the inner loop, so every open group listing the
     * device is refreshed.
     */
    public final void refreshDevice(int iDevId) {
        for (int iGrp = 0; iGrp < MainAct.grpCount; iGrp++) {
            for (int iDev = 0; iDev < MainAct.groups[iGrp].nDevCnt; iDev++) {
                int iDevNum = MainAct.groups[iGrp].pXDevList[iDev];
                iDevNum &= 0xFFFF;
            
                if ( iDevNum == iDevId ) {
                    if (deviceList.isGroupExpanded(iGrp)) {
                        deviceList.collapseGroup(iGrp);
                        deviceList.expandGroup(iGrp);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Flips the device's flag and its row's check box, then keeps the group flag in step: set when
     * this device is ticked, cleared only when none in the group is left ticked.
     */
    public final void toggleChild(View row, int iGrp, int iDev) {
        childChecked[iGrp][iDev] = !childChecked[iGrp][iDev];
	
        CheckBox checkBox = (CheckBox) row.findViewById(R.id.ccb);
        checkBox.setChecked(childChecked[iGrp][iDev]);

        if (!childChecked[iGrp][iDev]) {
            boolean bVal;
            int iChk;
            for (bVal = true, iChk = 0; iChk < MainAct.groups[iGrp].nDevCnt; iChk++) {
                if (childChecked[iGrp][iChk]) {
                    bVal = false;
                    break;
                }
            }
            if (bVal)
                groupChecked[iGrp] = false;
        } else {
            groupChecked[iGrp] = true;
        }    
        ((GroupedDeviceAdapter) deviceList.getExpandableListAdapter()).notifyDataSetInvalidated();
    
        int devIdx = MainAct.groups[iGrp].pXDevList[iDev];
        devIdx &= 0xFFFF;
    
        devIdx -= 1;
        int devState = MainAct.devices[devIdx].eDevState;
    }

    /**
     * The two negations leave bVal equal to the box's checked state, which is copied to the group
     * and all its devices.
     */
    public final void setGroupChecked(CheckBox b, int iGrp) {
        boolean bVal = !b.isChecked();

        bVal = !bVal;
	
        groupChecked[iGrp] = bVal;

        for (int iDev = 0; iDev < MainAct.groups[iGrp].nDevCnt; iDev++)
            childChecked[iGrp][iDev] = bVal;

        ((GroupedDeviceAdapter) deviceList.getExpandableListAdapter()).notifyDataSetInvalidated();
    }

    /**
     * Like toggleChild, but takes the new state from the box rather than flipping it, and does not
     * touch the row.
     */
    public final void setChildChecked(CheckBox b, int iGrp, int iDev) {
        boolean bVal = !b.isChecked();

        bVal = !bVal;
	
        childChecked[iGrp][iDev] = bVal;

        if (!bVal) {
            int iChk;
            for (bVal = true, iChk = 0; iChk < MainAct.groups[iGrp].nDevCnt; iChk++) {
                if (childChecked[iGrp][iChk]) {
                    bVal = false;
                    break;
                }
            }
            if (bVal)
                groupChecked[iGrp] = false;
        } else {
            groupChecked[iGrp] = true;
        }    
        ((GroupedDeviceAdapter) deviceList.getExpandableListAdapter()).notifyDataSetInvalidated();
    }

    public final void toggleGroup(int index) {
        if (deviceList.isGroupExpanded(index))
            deviceList.collapseGroup(index);
        else
            deviceList.expandGroup(index);

        deviceList.setSelectedGroup(index);
        ((GroupedDeviceAdapter) deviceList.getExpandableListAdapter()).notifyDataSetInvalidated();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.RealAod_2));
        instance = this;
        setContentView(R.layout.real_aod);
        deviceList = (ExpandableListView) findViewById(R.id.ElistDeviceList);
        okButton = (MyButton) findViewById(R.id.buttonOK);
        selectAllBox = (CheckBox) findViewById(R.id.checkSelAll);

	okButton.setOnClickListener(new RealAodFirstClickListener(this));
	selectAllBox.setOnClickListener(new RealAodSecondClickListener(this));
	
        deviceList.setGroupIndicator(null);
        deviceList.setDivider(null);
        deviceList.setOnGroupClickListener(new RealAodGroupClickListener(this));
        deviceList.setOnChildClickListener(new RealAodChildClickListener(this));

        // Sized from MainAct.grpCount here, so the arrays fit the groups only while that count and
        // each nDevCnt stay the same.
        groupChecked = new boolean[MainAct.grpCount];
        childChecked = new boolean[MainAct.grpCount][];

        for ( int iGrp = 0; iGrp < MainAct.grpCount; iGrp++ ) {
            groupChecked[iGrp] = false;
            if (MainAct.groups[iGrp].nDevCnt > 0) {
                childChecked[iGrp] = new boolean[MainAct.groups[iGrp].nDevCnt];
                for (int idev = 0; idev < MainAct.groups[iGrp].nDevCnt; idev++) {
                    childChecked[iGrp][idev] = false;
                }
            }
        }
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
