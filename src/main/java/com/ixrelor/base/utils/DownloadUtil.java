/*
 * The Builder collects title, file name and url. start then hands one request to the system
 * DownloadManager and returns its id, which can be matched against EXTRA_DOWNLOAD_ID in the
 * completion broadcast. Each call to start enqueues a new download.
 */
package com.ixrelor.base.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.ixrelor.base.AppContext;

/**
 * 系统 DownloadManager 下载文件到公共下载目录，完成时系统发出 ACTION_DOWNLOAD_COMPLETE。
 */
public class DownloadUtil {

    private final String title;
    private final String fileName;
    private final String url;

    /**
     * The builder's values are copied, so changing the builder afterwards does not affect this
     * instance.
     */
    private DownloadUtil(Builder builder) {
        title = builder.title;
        fileName = builder.fileName;
        url = builder.url;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * @return 下载任务 id
     */
    public long start() {
        // fileName and url must be set. The file is always saved as an APK with that MIME type:
        // "app" becomes "app.apk", and "app.apk" stays as it is. Without a title, the file name is
        // shown. The notification stays visible after completion.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title == null ? fileName : title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setMimeType("application/vnd.android.package-archive")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        fileName.endsWith(".apk") ? fileName : fileName + ".apk");
        DownloadManager manager = (DownloadManager) AppContext.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }

    public static class Builder {
        private String title;
        private String fileName;
        private String url;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadUtil build() {
            return new DownloadUtil(this);
        }
    }
}
