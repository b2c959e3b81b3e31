/*
 * On each broadcast, sends a heartbeat tick through MainAct if MainAct exists; otherwise the
 * broadcast is ignored.
 */
package com.pelsavex.ipBroad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (MainAct.instance != null) {	// 程序已经启动
			MainAct.instance.JniHeartTick();
		}
	}
}
