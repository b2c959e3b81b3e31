/*
 * Runs SrchLoginAct's searchAgain for the held activity on any click; which view was clicked is
 * not checked.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class SrchLoginSearchListener implements View.OnClickListener
{
    final SrchLoginAct activity;
    SrchLoginSearchListener(SrchLoginAct activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        SrchLoginAct.searchAgain(activity);
    }
}
