/*
 * Shows SoftUpdateAct's versionItems as plain text rows and reuses the recycled TextView when one
 * is passed in; getItem and getItemId both return the position itself.
 */
package com.pelsavex.ipBroad;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class SoftUpdateListAdapter extends BaseAdapter
{
    final SoftUpdateAct activity;
    SoftUpdateListAdapter(SoftUpdateAct activity) {
        super();
        this.activity = activity;
    }
    public final int getCount() {
        return activity.versionItems.size();
    }
    public final Object getItem(int position) {
        return position;
    }
    public final long getItemId(int position) {
        return position;
    }
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null?new TextView(activity.getApplicationContext()):(TextView)convertView;
        textView.setText((CharSequence) activity.versionItems.get(position));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        // The color comes from MainAct's upgrade check, not from the row, so every row is red when
        // an upgrade is available and white otherwise.
        if (MainAct.instance.isUpgradeAvailable())
            textView.setTextColor(0xFFFF0000);
        else
            textView.setTextColor(0xFFFFFFFF);
        return textView;
    }
}
