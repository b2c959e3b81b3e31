/*
 * Unpacks each message into msg.what and four ints for handleDeviceMessage; msg.obj must be an
 * int[] with at least four entries.
 */
package com.pelsavex.ipBroad;

import android.os.Handler;
import android.os.Message;

final class SrchLoginHandler extends Handler
{
    final SrchLoginAct activity;
    SrchLoginHandler(SrchLoginAct activity) {
        super();
        this.activity = activity;
    }
    public final void handleMessage(Message msg) {
        int[] data = (int[])msg.obj;
        activity.handleDeviceMessage(msg.what,data[0],data[1],data[2],data[3]);
    }
}
