/*
 * Loads today's orders and ends the view's loading state either way; it also cancels one order by
 * number and ignores the reply text.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.trade.mvp.view.TradeEntrustView;

/** 当日委托与撤单。 */
public class TradeEntrustPresenter extends TradeBasePresenter<TradeEntrustView> {

    public void loadEntrusts() {
        request(api().loadEntrusts(), list -> view.showEntrusts(list), () -> view.onLoadComplete());
    }

    public void cancelEntrust(String entrustNo) {
        request(api().cancelEntrust(entrustNo), msg -> view.onCancelSuccess());
    }
}
