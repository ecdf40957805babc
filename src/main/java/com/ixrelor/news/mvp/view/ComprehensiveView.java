/*
 * Callbacks the combined search presenter uses to deliver search results, group-change messages
 * and loading state to the screen.
 */
package com.ixrelor.news.mvp.view;

import com.ixrelor.news.bean.SearchAllbean;

public interface ComprehensiveView {

    void showSearchResult(SearchAllbean searchResult);

    /** 一次搜索（成功或失败）结束。 */
    void onDataLoaded();

    /** 把可见条目的品种报给行情订阅。 */
    void reportVisibleSymbols();

    /** 新建分组后，分组选择框重新显示。 */
    void onAddOptionalFinished();

    /**
     * Receives both the success texts and the error messages from the optional-list requests.
     */
    void showGroupMessage(String message);

    void onHidden();
}
