/*
 * Callbacks for the news detail screen's collect toggle: the new state and a short message.
 */
package com.ixrelor.news.mvp.view;

public interface NewsDetailView {

    /** collection：1 已收藏，0 未收藏。 */
    void onCollectionChanged(int collection);

    void showToast(String msg);
}
