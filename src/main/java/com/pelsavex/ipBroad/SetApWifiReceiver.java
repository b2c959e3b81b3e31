/*
 * On every broadcast it receives, refreshes the held SetApWifiAct's Wi-Fi list; the context and
 * intent are not read.
 */
package com.pelsavex.ipBroad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SetApWifiReceiver extends BroadcastReceiver
{
	final SetApWifiAct activity;
	SetApWifiReceiver(SetApWifiAct activity) {
		this.activity = activity;
	}
	public final void onReceive(Context context, Intent intent) {
		activity.updateWifiList();
    }
}
