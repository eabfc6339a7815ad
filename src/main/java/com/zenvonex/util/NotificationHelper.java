package com.zenvonex.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.zenvonex.R;

public final class NotificationHelper {

	/**
	 * Double-checked lazy singleton; the builders and manager it holds are kept between calls.
	 */
	private static NotificationHelper instance;
	private NotificationCompat.Builder builder;
	private NotificationCompat.Builder customBuilder;
	private NotificationManager notificationManager;

	//DEFAULT_NOTIFICATION_ID是为简单通知服务的
	//其它通知请重新指定id
	private final int DEFAULT_NOTIFICATION_ID = 100;

	//标题栏通知id，可以用来进行更新操作
	public static final int NOTIFY_ID_SIMPLE =   0x0001;
	public static final int NOTIFY_ID_CUSTOM =   0x0002;

	private final int PENDING_INTENT_REQUEST_CODE = 1;

	private NotificationHelper() {

	}

	public static NotificationHelper getInstance() {
		if (instance == null) {
			synchronized (NotificationHelper.class) {
				if (instance == null) {
					instance = new NotificationHelper();
				}
			}
		}
		return instance;
	}

	private void initBuilder(Context context) {
		if (builder == null) {
			builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(R.drawable.ic_notification)
			.setDefaults(Notification.DEFAULT_ALL);
		}
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

	private void clearCustomBuilder() {
		// A custom builder stood in for the default one; initBuilder makes a new default.
		if (builder == customBuilder) {
			builder = null;
		}
		customBuilder = null;
	}

	public void setCustomBuilder(Context context, NotificationCompat.Builder builder) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// Used for the next showNotification only, then cleared.
		this.customBuilder = builder;
	}

	/**
	 * 显示通知栏
	 * @param context 上下文
	 * @param title 标题
	 * @param content 消息内容
	 * @param intent 动作Intent, 用于点击NotificationBar以后，跳转到指定Activity
	 */
	public void showNotification(Context context, String title, String content, Intent intent) {
		if (customBuilder == null) {
			LogUtils.error("customBuilder is null");
			initBuilder(context);
			builder.setContentTitle(title).setContentText(content).setWhen(System.currentTimeMillis())
					.setAutoCancel(false).setContentIntent(null);
		}
		else {
			// Used for this notification only; clearCustomBuilder restores the default afterwards.
			builder = customBuilder;
		}

		if (intent != null) {
			LogUtils.error("intent is not null");
			//若目标 Activity 已位于栈顶，则复用该实例
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The fixed request code with FLAG_UPDATE_CURRENT means the newest intent's extras
			// replace those of any earlier pending intent.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, PENDING_INTENT_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setAutoCancel(true);
			builder.setContentIntent(pendingIntent);
		}

		//显示标题栏通知
		notificationManager.notify(DEFAULT_NOTIFICATION_ID, builder.build());
		LogUtils.error("showSimpleNotification is over!!!");

		//还原
		clearCustomBuilder();
	}
}
