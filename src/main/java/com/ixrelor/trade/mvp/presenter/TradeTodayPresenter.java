/*
 * Loads today's deals; onLoadFinished runs after success or failure.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.trade.mvp.view.TradeTodayView;

/** 当日成交。 */
public class TradeTodayPresenter extends TradeBasePresenter<TradeTodayView> {

    public void queryTodayDeals() {
        request(api().loadTodayDeals(), list -> view.onTodayDealsLoaded(list), () -> view.onLoadFinished());
    }
}
