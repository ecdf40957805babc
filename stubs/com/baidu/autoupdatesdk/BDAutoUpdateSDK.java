// Stand-in for the Baidu update SDK's BDAutoUpdateSDK: there is no update service, so every check finds no update.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {
    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
        callback.onCheckUpdateCallback(null, null);
    }

    public static void cpUpdateDownload(Context context, AppUpdateInfo info, CPUpdateDownloadCallback callback) {
        callback.onFail(new IllegalStateException("no update"), "没有可下载的更新");
    }

    /**
     * Does nothing; the real SDK starts installing the package.
     */
    public static void cpUpdateInstall(Context context, String apkPath) {
    }
}
