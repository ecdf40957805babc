/*
 * Requests the historical orders for the range and passes them to the view; onLoadFinished runs
 * after success or failure.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.trade.mvp.view.HistoryEntrustView;

/** 日期区间内（yyyy-MM-dd，含两端）的历史委托。 */
public class HistoryEntrustPresenter extends TradeBasePresenter<HistoryEntrustView> {

    public void loadHistory(String startDate, String endDate) {
        request(api().loadHisEntrusts(startDate, endDate), list -> view.showHistory(list), () -> view.onLoadFinished());
    }
}
