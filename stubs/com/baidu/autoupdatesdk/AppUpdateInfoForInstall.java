// Stand-in for the Baidu update SDK's AppUpdateInfoForInstall: an update package already downloaded.
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
    private String installPath;

    public String getInstallPath() {
        return installPath;
    }
}
