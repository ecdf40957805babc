/*
 * Contract for the historical entrust list. As a date range listener it takes the outer page's
 * chosen range and hands it to updateDateRange.
 */
package com.ixrelor.trade.mvp.view;

import com.ixrelor.trade.bean.HisEntrustInfo;
import com.ixrelor.trade.ui.TradeHistoryAct;

import java.util.List;

/** 历史委托；外页选定的日期区间经 onDateRangeChanged 交给它。 */
public interface HistoryEntrustView extends TradeHistoryAct.DateRangeListener {
    void showHistory(List<HisEntrustInfo> list);

    void updateDateRange(String startDatetime, String endDatetime);

    void onLoadFinished();

    @Override
    default void onDateRangeChanged(String startDate, String endDate) {
        // The range is forwarded unchanged, so implementers handle outer-page changes in
        // updateDateRange alone.
        updateDateRange(startDate, endDate);
    }
}
