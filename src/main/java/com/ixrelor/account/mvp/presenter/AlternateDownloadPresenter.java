/*
 * Fetches the download list with a loading dialog and passes it to the view.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.mvp.view.AlternateDownloadView;

/**
 * 备用下载列表。
 */
public class AlternateDownloadPresenter extends BaseAccountPresenter<AlternateDownloadView> {

    public void loadDownloads() {
        call(model.loadDownloads(), view::showDownloads);
    }
}
