/*
 * Asks SrchLoginAct to connect to a device on any click, passing the held activity; the view is
 * not used.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class SrchLoginClickListener implements View.OnClickListener
{
    final SrchLoginAct activity;
    SrchLoginClickListener(SrchLoginAct activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        SrchLoginAct.connectDevice(activity);
    }
}
