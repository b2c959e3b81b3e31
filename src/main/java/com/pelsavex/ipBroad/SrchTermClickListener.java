/*
 * On any click, passes the held SrchTermAct to bindSelectedTerm; the clicked view is not
 * consulted.
 */
package com.pelsavex.ipBroad;

import android.view.View;

final class SrchTermClickListener implements View.OnClickListener
{
    final SrchTermAct activity;
    SrchTermClickListener(SrchTermAct activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        SrchTermAct.bindSelectedTerm(activity);
    }
}
