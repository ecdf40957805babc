/*
 * Loads paged news lists for NewsListView from three sources: strategies, keyword search and the
 * user's collection. All three go through show, which passes each page to the view together with
 * its page number.
 */
package com.ixrelor.news.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.news.bean.InformationListBean;
import com.ixrelor.news.mvp.NewsModel;
import com.ixrelor.news.mvp.view.NewsListView;

import io.reactivex.Observable;

import java.util.List;

/** 资讯列表：策略、资讯搜索、我的收藏，按页加载。 */
public class NewsPresenter extends BasePresenter<NewsListView, NewsModel> {

    public void loadStrategies(int page) {
        show(model.loadStrategies(page), page);
    }

    public void search(String keyword, int type, int page) {
        show(model.search(keyword, type, page), page);
    }

    public void loadCollection(int page) {
        show(model.loadCollection(page), page);
    }

    /**
     * page travels with the result so the view can replace the list on page 0 and append
     * otherwise; failures carry only the message, not the page.
     */
    private void show(Observable<List<InformationListBean>> request, int page) {
        request.subscribe(list -> {
            if (view != null) view.showList(list, page);
        }, e -> {
            if (view != null) view.onLoadFailed(e.getMessage());
        });
    }
}
