/*
 * Holds a device row's icon, label and list position for the row listeners to read from its tag.
 */
package com.pelsavex.ipBroad;

import android.widget.ImageView;
import android.widget.TextView;

// 监控终端视图持有者
final class DeviceViewHolder2 {
    public ImageView icon;
    public TextView label;
    public int position;
    final VideoMonAct owner;
    DeviceViewHolder2(VideoMonAct videoMonAct) {
        this.owner = videoMonAct;
    }
}
