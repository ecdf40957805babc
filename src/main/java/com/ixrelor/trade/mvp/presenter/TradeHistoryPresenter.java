/*
 * Fetches the historical deals for the range; onLoadComplete runs after success or failure.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.trade.mvp.view.TradeHistoryView;

/** 日期区间内（yyyy-MM-dd，含两端）的历史成交。 */
public class TradeHistoryPresenter extends TradeBasePresenter<TradeHistoryView> {

    public void loadHistory(String startDate, String endDate) {
        request(api().loadHisDeals(startDate, endDate), list -> view.showHistory(list), () -> view.onLoadComplete());
    }
}
