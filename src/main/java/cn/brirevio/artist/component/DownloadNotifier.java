/*
 * Shows one download notification and updates it in place. The constructor builds a Notification
 * with a custom RemoteViews layout and gets the NotificationManager. notifyText and
 * notifyProgressText then change that same view and repost it under the fixed id 8, so each call
 * replaces the one shown before.
 */
package cn.brirevio.artist.component;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cn.brirevio.artist.R;

public class DownloadNotifier {
	private Context context;

	private static final int NOTIFICATION_ID = 8;

	private Notification notification;
	NotificationManager notificationManager;

	public DownloadNotifier(Context context) {
		this.context = context;

		notification = new Notification(android.R.drawable.stat_sys_download,
				"", System.currentTimeMillis());

		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_download);

		notification.contentView.setImageViewResource(
				R.id.notification_imageview,
				android.R.drawable.stat_sys_download);

		// The tap action wraps an empty Intent, and the FLAG_AUTO_CANCEL set above removes the
		// notification when it is tapped.
		notification.contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(), 0);

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void notifyText(String title) {
		notification.contentView
				.setTextViewText(R.id.notification_textview, title);
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	public void notifyProgressText(int percent, long rcvLen, long fileSize) {
		// The bar's maximum is fileSize and its position is rcvLen, both narrowed to int, so 512
		// of 2048 bytes fills a quarter of the bar; percent only feeds the text and is never
		// checked against the two lengths.
		notification.contentView.setProgressBar(R.id.notification_pb,
				(int) fileSize, (int) rcvLen, false);

		notification.contentView.setTextViewText(R.id.notification_textview,
				"已下载" + percent + "%");
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

}
