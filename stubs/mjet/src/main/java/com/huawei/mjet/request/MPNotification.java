// Stands in for the MJet SDK's MPNotification (download notices whose taps broadcast the MJet click actions).
package com.huawei.mjet.request;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * While downloading, tapping the notice broadcasts com.huawei.mjet.NOTIFY_DOWNLOAD_CANCE_CLICK;
 * once done, com.huawei.mjet.NOTI_FILEDOWNLOAD_CLICK. Both carry the Bundle "notificationData"
 * (the data given to showNotification plus "notificationId").
 */
public class MPNotification implements INotification {
	public static final String ACTION_CANCEL_CLICK = "com.huawei.mjet.NOTIFY_DOWNLOAD_CANCE_CLICK";
	public static final String ACTION_FINISHED_CLICK = "com.huawei.mjet.NOTI_FILEDOWNLOAD_CLICK";
	private static final String CHANNEL_ID = "mjet_download";

	private final Context context;
	private final NotificationManager manager;
	private int notificationId;
	private Bundle data = new Bundle();
	private String title = "";
	private String successHint = "";

	public MPNotification(Context context) {
		this.context = context.getApplicationContext();
		this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	@Override
	public void showNotification(Bundle data, String title, String successHint) {
		this.data = data == null ? new Bundle() : new Bundle(data);
		this.data.putInt("notificationId", notificationId);
		this.title = title == null ? "" : title;
		this.successHint = successHint == null ? "" : successHint;
		notify(0, "0%", ACTION_CANCEL_CLICK, true);
	}

	@Override
	public void updateNotification(int progress) {
		if (progress >= 100) {
			notify(100, successHint.length() > 0 ? successHint : "100%", ACTION_FINISHED_CLICK, false);
		} else {
			notify(progress, progress + "%", ACTION_CANCEL_CLICK, true);
		}
	}

	@Override
	public void updateNotification(String message) {
		notify(-1, message, ACTION_FINISHED_CLICK, false);
	}

	@Override
	public void cancelNotification() {
		manager.cancel(notificationId);
	}

	private void notify(int progress, String text, String action, boolean ongoing) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra("notificationData", data);
		PendingIntent pending = PendingIntent.getBroadcast(context, notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL_ID)
				: new Notification.Builder(context);
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title).setContentText(text)
				.setContentIntent(pending).setOngoing(ongoing).setAutoCancel(!ongoing);
		if (progress >= 0 && progress < 100) {
			builder.setProgress(100, progress, false);
		}
		manager.notify(notificationId, builder.build());
	}
}
