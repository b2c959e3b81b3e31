/*
 * Forwards a checkbox click to setChildChecked of the adapter's activity, together with the row
 * and column fixed when the listener was created.
 */
package com.pelsavex.ipBroad;

import android.view.View;
import android.widget.CheckBox;

final class ParamCheckListener implements View.OnClickListener {
	
    final GroupedDeviceAdapter adapter;
    private final int row;
    private final int column;

    ParamCheckListener(GroupedDeviceAdapter adapter, int row, int column) {
        this.adapter = adapter;
        this.row = row;
        this.column = column;
	}

    @Override
    public final void onClick(View v) {
        adapter.activity.setChildChecked((CheckBox) v, row, column);
    }
}
