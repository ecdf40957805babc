// Stand-in for the Baidu update SDK's AppUpdateInfo: a newer version on offer.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private String versionName;
    private long size;
    private String changeLog;

    public String getAppVersionName() {
        return versionName;
    }

    public long getAppSize() {
        return size;
    }

    public String getAppChangeLog() {
        return changeLog;
    }
}
