/*
 * Shows a server notice as a local notification at a set time of day. A start with the notices
 * action and a live network spawns a worker thread. That thread builds a Notices through
 * Notices.newInstance, rebuilds it when HeartManager.fetchNotices returns non-null, and schedules
 * a Timer for today's hour and minute. The timer then posts the notification under one fixed ID,
 * so a later notice replaces the one before it. On destroy, a separate timer cancels that
 * notification after twenty minutes.
 */
package com.solvemex.gamesdk.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.solvemex.gamesdk.entity.Notices;
import com.solvemex.gamesdk.manager.HeartManager;
import com.solvemex.gamesdk.util.CheckNetUtils;
import com.solvemex.gamesdk.util.Print;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class OtopGameService extends Service {
	/**
	 * One ID for every notice, so notify replaces the previous one and the cleanup in onDestroy
	 * can cancel it.
	 */
	private static final int NOTIFICATION_ID = 1;
	/**
	 * Set only when a notification is shown; the cleanup in onDestroy checks it for null.
	 */
	NotificationManager notificationManager;
	private static final String TAG = "OtopGameService";
	/**
	 * Must equal the action that OtopGameReceiver sets.
	 */
	String notices_filter = "com.solvemex.gamesdk.service.NOTICES_FILTER";

	public static final String URL = "clock_url";
	Context context = this;

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound; returning null refuses binding.
		return null;
	}


	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Only the notices action with a live network starts the worker; every other start request,
		// and a sticky restart's null intent, does nothing.
		if (intent != null && notices_filter.equals(intent.getAction())
				&& CheckNetUtils.isNetworkConnected(this)) {
			new Thread(new Runnable() {
				public void run() {
					try {
						// Notices.newInstance also runs on this thread, so an exception from it or
						// from the scheduling is caught and only logged as a warning.
						settingNoticesParam( TAG, Notices.newInstance(OtopGameService.this));
					} catch (Exception e) {
						Print.w(TAG, "消息服务!!");
					}

				}
			}).start();
		}
	};

	/**
	 * 向服务器取公告（取不到时用本机保存的），在今天的 hour:monute 显示为通知，时间已过则马上显示
	 */
	public void settingNoticesParam(String tag, Notices notices) throws Exception {
		// On a non-null result the notice is rebuilt through newInstance; the returned value
		// itself is not read here.
		if (HeartManager.fetchNotices(context) != null) {
			notices = Notices.newInstance(context);
		}
		Print.i(tag, notices.toString());
		// An empty title schedules no timer and shows nothing.
		if ("".equals(notices.title)) {
			return;
		}
		// Today's date with the notice's hour and minute. For example, hour 20, minute 30 checked
		// at 18:00 gives a delay of 9,000,000 ms. Checked at 21:00 the time has passed, so max
		// clamps the delay to 0 and the notice shows at once.
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, notices.hour);
		at.set(Calendar.MINUTE, notices.monute);
		at.set(Calendar.SECOND, 0);
		// Copied into a final local so the anonymous TimerTask can capture it.
		final Notices shown = notices;
		// Each call starts its own Timer, so two starts on one day schedule two notifications, and
		// the second replaces the first.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				showNotification(shown);
			}
		}, Math.max(0, at.getTimeInMillis() - System.currentTimeMillis()));
	}

	private void showNotification(Notices notices) {
		// Kept in the field so the cleanup in onDestroy can cancel this notification.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(notices.title)
				.setContentText(notices.content)
				.setAutoCancel(true);
		// From Android 8.0 a notification needs a channel; creating a channel with an existing ID
		// again does not add a second one, so this runs on every show.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(
					new NotificationChannel(TAG, "公告", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(TAG);
		}
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer thread keeps running after the service is destroyed until its one task has run;
		// 1*60*20*1000 is 1,200,000 ms. Cancel happens only if notificationManager was set.
		final Timer timer = new Timer();
		// 20分钟后清除通知
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (notificationManager != null) {
					notificationManager.cancel(NOTIFICATION_ID);
				}
				timer.cancel();
			}
		}, 1 * 60 * 20 * 1000);
	}

}
