/*
 * Callbacks for the search page: history updates, plus search tabs and hot words delivered by
 * SearchPresenter.
 */
package com.cn.norrilor.mvp.view;

import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.hq.bean.SearchHistoryBean;

import java.util.List;

public interface SearchView {

    void onHistoryUpdated(SearchHistoryBean bean);

    /** 搜索页签：name 为标题，type 为资讯类别。 */
    void showMenus(List<MenuBean> menus);

    void showHotWords(List<String> hots);
}
