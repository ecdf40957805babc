/*
 * Callbacks for SearchPresenter: a page of results, group creation outcome, and toasts.
 */
package com.ixrelor.hq.mvp.view;

import com.ixrelor.account.bean.HqSearchBean;
import com.ixrelor.base.net.http.bean.BaseList;

/** 行情搜索：结果分页，加入或移出自选，新建分组。 */
public interface SearchView {

    /**
     * hasNextPage is true when the page held at least 20 results.
     */
    void showResults(BaseList<HqSearchBean> data, boolean hasNextPage);

    void onGroupAdded();

    void onGroupCreateError(String message);

    void onPageSelected(int position);

    void onPageChanged(int newPage);

    void onLoadFinished();

    void showToast(String msg);
}
