/*
 * Loads wallet entries using a LastIdReq left at its defaults.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.bean.request.LastIdReq;
import com.ixrelor.account.mvp.view.WalletDetailView;

/**
 * 钱包明细，新的在前。
 */
public class WalletDetailPresenter extends BaseAccountPresenter<WalletDetailView> {

    public void loadDetails() {
        load(model.loadWalletDetails(new LastIdReq()), list -> {
            view.showDetails(list);
            // showEmptyIfNeeded runs after both success and failure, so the page settles its empty
            // state either way.
            view.showEmptyIfNeeded();
        }, e -> {
            view.showToast(e.getMessage());
            view.showEmptyIfNeeded();
        });
    }
}
