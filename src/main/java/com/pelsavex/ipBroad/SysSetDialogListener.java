/*
 * Exits the app through MainAct.instance when its dialog button is pressed; the held SysSetAct,
 * the dialog and the button are not used.
 */
package com.pelsavex.ipBroad;

import android.content.DialogInterface;

final class SysSetDialogListener implements DialogInterface.OnClickListener
{
    final SysSetAct activity;
    SysSetDialogListener(SysSetAct activity) {
        this.activity = activity;
    }
    public final void onClick(DialogInterface dialog, int which) {
        MainAct.instance.exitApp();
    }
}
