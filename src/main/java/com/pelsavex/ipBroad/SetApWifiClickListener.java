/*
 * Starts a Wi-Fi scan through the held SetApWifiAct on any click; the clicked view is not used.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class SetApWifiClickListener implements View.OnClickListener
{
    final SetApWifiAct activity;
    SetApWifiClickListener(SetApWifiAct activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        activity.startScan();
    }
}
