/*
 * Receives each loaded page of news items, or the error message when a load fails.
 */
package com.ixrelor.news.mvp.view;

import com.ixrelor.news.bean.InformationListBean;

import java.util.List;

public interface NewsListView {

    /** page 为 0 时替换列表，否则追加。 */
    void showList(List<InformationListBean> list, int page);

    void onLoadFailed(String message);
}
