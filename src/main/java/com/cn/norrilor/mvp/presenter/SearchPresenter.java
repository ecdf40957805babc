/*
 * Fetches search tabs and hot words separately and passes each result to the view if it is
 * attached. Errors are dropped, so a failed request produces no view call.
 */
package com.cn.norrilor.mvp.presenter;

import com.cn.norrilor.mvp.SplashModel;
import com.cn.norrilor.mvp.view.SearchView;
import com.ixrelor.base.mvp.BasePresenter;

/** 搜索页的页签与热词（搜索页的第二个类型参数是行情模块的自选逻辑，这里不用）。 */
public class SearchPresenter extends BasePresenter<SearchView, Object> {

    private final SplashModel api = new SplashModel();

    public void loadMenus() {
        api.loadSearchMenus().subscribe(menus -> {
            if (view != null) view.showMenus(menus);
        }, e -> {
        });
    }

    public void loadHotWords() {
        api.loadHotWords().subscribe(hots -> {
            if (view != null) view.showHotWords(hots);
        }, e -> {
        });
    }
}
