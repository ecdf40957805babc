/*
 * Toggles the collected state of one news item through NewsModel and reports the resulting state
 * back to NewsDetailView.
 */
package com.ixrelor.news.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.news.mvp.NewsModel;
import com.ixrelor.news.mvp.view.NewsDetailView;

public class NewsDetailPresenter extends BasePresenter<NewsDetailView, NewsModel> {

    public void setCollected(int id, boolean collected) {
        model.setCollected(id, collected).subscribe(collection -> {
            if (view == null) return;
            view.onCollectionChanged(collection);
            // The state returned by the model decides both the view's state and the toast: 1 means
            // collected, any other value means not collected.
            view.showToast(collection == 1 ? "已收藏" : "已取消收藏");
        }, e -> {
            if (view != null) view.showToast(e.getMessage());
        });
    }
}
