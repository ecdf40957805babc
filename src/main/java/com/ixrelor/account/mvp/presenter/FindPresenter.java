/*
 * Loads the ads for the "find" slot into the page and shows the error message on failure.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.mvp.view.FindView;

/**
 * 发现页：取发现页的广告位。
 */
public class FindPresenter extends BaseAccountPresenter<FindView> {

    public void loadAds() {
        load(model.loadAds("find"), view::showAds, e -> view.showMessage(e.getMessage()));
    }
}
