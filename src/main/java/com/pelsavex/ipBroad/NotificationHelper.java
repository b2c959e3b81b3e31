/*
 * Posts and removes the app's single status-bar notification, both under id 0, so
 * cancelNotification removes what showNotification posted. The notification is ongoing, lights a
 * blue LED and, when tapped, starts SplashAct as a launcher entry.
 */
package com.pelsavex.ipBroad;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

final class NotificationHelper {
	private Activity activity;

	public NotificationHelper(Activity a) {
		this.activity = a;
	}

	public final void showNotification() {
		NotificationManager notificationManager = (NotificationManager)this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon_app, MainAct.instance.getString(R.string.app_name), 0L);
		// FLAG_ONGOING_EVENT keeps the notification in the ongoing section, and FLAG_AUTO_CANCEL
		// also removes it when the user taps it.
		notification.flags = (notification.flags | Notification.FLAG_ONGOING_EVENT);
		notification.flags = (notification.flags | Notification.FLAG_AUTO_CANCEL);
		notification.flags = (notification.flags | Notification.FLAG_SHOW_LIGHTS);
		notification.defaults = Notification.DEFAULT_LIGHTS;//闪灯
		notification.ledARGB = 0xFF0000FF;//闪灯颜色设置
		notification.ledOnMS = 5000;
		Integer.parseInt(Build.VERSION.SDK);
		String notiString = MainAct.instance.getString(R.string.app_name);
		Intent intent = new Intent(activity, SplashAct.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and updates its extras
		// on each call.
		PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(activity,notiString, "布防已开启，正在监听报警", contentIntent);
		notificationManager.notify(0, notification);
	}

	public final void cancelNotification() {
		NotificationManager nm = (NotificationManager)this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(0);
	}
}
