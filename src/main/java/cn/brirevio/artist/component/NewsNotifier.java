/*
 * Turns a PushInfo message into a system notification that opens a matching screen when tapped.
 * notifyMessage first drops messages during quiet hours and builds a notification with a custom
 * expanded layout. It then picks the target activity and its extras from the push type, and drops
 * the message when the type is unknown or a field that type needs is missing. One random number
 * serves as both the PendingIntent request code and the notification id, so each push appears as
 * its own notification instead of replacing the last one.
 */
package cn.brirevio.artist.component;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cn.brirevio.artist.R;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.user.PushInfo;
import cn.brirevio.artist.ui.CourseCenterActivity;
import cn.brirevio.artist.ui.DetailArticleActivity;
import cn.brirevio.artist.ui.FinanceCalenderActivity;
import cn.brirevio.artist.ui.WebActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

@SuppressLint("NewApi")
public class NewsNotifier {
	public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
	public static final String NOTIFICATION_API_KEY = "NOTIFICATION_API_KEY";
	public static final String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";
	public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
	public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";
	public static final String NOTIFICATION_URI = "NOTIFICATION_URI";

	public static String PUSH_FILENAME = "pushsetting";// 推送通知的配置文件名称

	public static final String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";
	public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
	public static final String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";
	public static final String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";

	private static final String LOGTAG = NewsNotifier.class.getSimpleName();
	private static final Random random = new Random(System.currentTimeMillis());

	private Context context;
	private NotificationManager notificationManager;
	/**
	 * Formats the posting time as 24-hour hours and minutes, for example 14:05, for the time field
	 * of the custom layout.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

	public NewsNotifier(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private boolean isNotificationVibrateEnabled() {
		return false;
	}

	private boolean isNotificationSoundEnabled() {
		return false;
	}

	private int getNotificationIcon() {
		return R.drawable.app_icon;
	}

	/**
	 * Uses the context argument rather than the stored field for preferences, views and intents; a
	 * null pushInfo posts nothing.
	 */
	public void notifyMessage(Context context, PushInfo pushInfo) {
		if (pushInfo != null) {

			// 免打扰模式下，22点到8点之间不通知
			if (SharePrefConfig.isMdr(context)) {
				Calendar curTime = Calendar.getInstance();
				int hour = curTime.get(Calendar.HOUR_OF_DAY);
				// This applies only when SharePrefConfig.isMdr is true: hours 22 to 23 and 0 to 7
				// return early, so a push at 23:10 or 07:59 is dropped rather than delayed, while
				// one at 08:00 is shown.
				if (hour >= 22 || hour < 8) {
					return;
				}
			}
			Notification notification = new Notification(R.drawable.app_icon,
					pushInfo.getTitle(), System.currentTimeMillis());

			// 点击后自动清除通知
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.custom_notification);
			remoteViews.setTextViewText(R.id.title, pushInfo.getTitle());
			remoteViews.setTextViewText(R.id.content, pushInfo.getContent());
			remoteViews.setTextViewText(R.id.time, sdf.format(new Date()));

			// Only the expanded view is custom; the collapsed title and text come from
			// setLatestEventInfo further down.
			notification.bigContentView = remoteViews;

			Intent notificationIntent = null;

			// Matching ignores case, so "Calendar" also reaches the calendar screen; a null or
			// unrecognized type fails every comparison and reaches the final return, so nothing is
			// posted.
			final String type = pushInfo.getType();
			if ("strategy".equalsIgnoreCase(type)) {
				int articleId = pushInfo.getContentId();
				// An article id of zero or less drops the push.
				if (articleId > 0) {
					notificationIntent = new Intent(context,
							DetailArticleActivity.class);
					notificationIntent.putExtra("push_flag", true);
					notificationIntent.putExtra("article_id", articleId);
				} else {
					return;
				}
			} else if ("activity".equalsIgnoreCase(type)) {
				if (pushInfo.getTarUrl() != null) {
					notificationIntent = new Intent(context, WebActivity.class);
					notificationIntent.putExtra("target_url",
							pushInfo.getTarUrl());
					notificationIntent.putExtra("web_title", pushInfo.getTitle());
					notificationIntent.putExtra("push_flag", true);
				} else {
					return;
				}
			} else if ("calendar".equalsIgnoreCase(type)) {
				String date = pushInfo.getDate();
				notificationIntent = new Intent(context,
						FinanceCalenderActivity.class);
				notificationIntent.putExtra("date", date);
				notificationIntent.putExtra("push_flag", true);
			} else if ("tradeLive".equalsIgnoreCase(type)) {
				notificationIntent = new Intent(context,
						CourseCenterActivity.class);
				notificationIntent.putExtra(CourseCenterActivity.COURSE_ID,
						pushInfo.getContentId());
			} else {
				return;
			}

			// PendingIntent.FLAG_UPDATE_CURRENT reuses an existing PendingIntent that has the same
			// request code, so a fresh random code keeps each notification's extras separate.
			// Reusing that number as the notify id keeps earlier notifications on screen, and two
			// pushes that draw the same number would share both.
			int pendingInt = random.nextInt();
			// setFlags replaces every flag on the intent with CLEAR_TOP, which removes activities
			// stacked above an existing instance of the target.
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(context,
					pendingInt, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, pushInfo.getTitle(),
					pushInfo.getContent(), contentIntent);

			notificationManager.notify(pendingInt, notification);
		}
	}

}
