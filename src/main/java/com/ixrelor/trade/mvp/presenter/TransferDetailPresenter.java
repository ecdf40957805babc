/*
 * Backs the transfer detail screens: the column headers, today's transfers, and transfers within a
 * date range, each list going to its own view callback.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.trade.mvp.view.TransferDetailView;

import java.util.Calendar;
import java.util.List;

/** 转账明细：当日转账，日期区间内的资金流水。 */
public class TransferDetailPresenter extends TradeBasePresenter<TransferDetailView> {

    public void loadTabs() {
        view.showTabs(new String[]{"时间", "银行", "金额", "状态"});
    }

    public void loadTransferList() {
        // checkEmptyState runs after the list arrives or after a failure, so the empty state is
        // also checked on error.
        request(api().loadTodayTransfers(), list -> view.showTransferList(list), () -> view.checkEmptyState());
    }

    public void queryTransfers(String startDate, String endDate) {
        request(api().loadHisTransfers(startDate, endDate), list -> view.onDealsLoaded(list), () -> view.onLoadFinished());
    }

    public List<Calendar> getSelectedCalendars(String startDate, String endDate) {
        // Uses TradeHistoryPresenter2's parser, so bounds that fail to parse are dropped in the
        // same way.
        return TradeHistoryPresenter2.dates(startDate, endDate);
    }
}
