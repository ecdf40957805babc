/*
 * Handles the download-complete broadcast. It asks DownloadManager for the finished file's URI,
 * opens that URI with the package installer view, and always posts a sticky -100000 event.
 */
package com.ixrelor.base.receiver;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixrelor.base.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载完成：打开安装界面，并发出 -100000 让下载列表刷新。
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast is ignored entirely.
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) return;
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // A missing id (-1), a missing service or a failed download gives no URI. In that case no
        // install screen opens, but the event is still posted.
        Uri uri = manager == null || id < 0 ? null : manager.getUriForDownloadedFile(id);
        if (uri != null) {
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // If no app can handle the package, nothing happens.
                context.startActivity(install);
            } catch (ActivityNotFoundException ignored) {
            }
        }
        // Sticky, so a list that registers later still gets the latest such event.
        EventBus.getDefault().postSticky(new EventMessage<>(-100000));
    }
}
