/*
 * Passes the held SysSetAct to openSetApWifi on any click; the clicked view is not examined.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class SysSetSecondClickListener implements View.OnClickListener
{
    final SysSetAct activity;
    SysSetSecondClickListener(SysSetAct activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        SysSetAct.openSetApWifi(activity);
    }
}
