/*
 * Loads the position list; onLoadComplete runs after success or failure.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.trade.mvp.view.TradeHoldView;

/** 持仓列表。 */
public class TradeHoldPresenter extends TradeBasePresenter<TradeHoldView> {

    public void loadHoldList() {
        request(api().loadHolds(), list -> view.showHoldList(list), () -> view.onLoadComplete());
    }
}
