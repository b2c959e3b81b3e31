/*
 * On any click, asks SysSetAct to show its exit dialog for the held activity; the view is not
 * used.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class SysSetFourthClickListener implements View.OnClickListener
{
    final SysSetAct activity;
    SysSetFourthClickListener(SysSetAct activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        SysSetAct.showExitDialog(activity);
    }
}
