/*
 * Receives the list of alternate download entries to show.
 */
package com.ixrelor.account.mvp.view;

import com.ixrelor.base.bean.AlternateDownloadBean;

import java.util.List;

/**
 * 备用下载页。
 */
public interface AlternateDownloadView extends BaseView {
    void showDownloads(List<AlternateDownloadBean> downloadBeans);
}
