/*
 * Loads the fund account and the opportunity list as separate requests; each one ends the view's
 * loading state when it finishes, whether it succeeds or fails.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.trade.mvp.view.TradeFragmentView;

/** 交易主页：资金账户，交易机会（无持仓时）。 */
public class TradePresenter extends TradeBasePresenter<TradeFragmentView> {

    public void loadData() {
        request(api().loadFundAccount(), info -> view.showFundAccount(info), () -> view.onLoadComplete());
    }

    public void loadOpportunities(int page) {
        request(api().loadOpportunities(), list -> view.showOpportunities(list), () -> view.onLoadComplete());
    }
}
