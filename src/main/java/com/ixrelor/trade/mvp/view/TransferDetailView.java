/*
 * Shared by the today and history transfer pages. Every method except onLoadFinished defaults to a
 * no-op, so each page overrides its own callbacks, but both must handle the end of a load.
 */
package com.ixrelor.trade.mvp.view;

import com.ixrelor.trade.bean.TodayTransferInfo;
import com.ixrelor.trade.bean.TradeHisTransferInfo;

import java.util.List;

/** 转账明细：当日（表头、列表）与历史（按日期区间）。 */
public interface TransferDetailView {
    default void showTabs(String[] tabStrs) {
    }

    default void showTransferList(List<TodayTransferInfo> list) {
    }

    default void checkEmptyState() {
    }

    default void onDealsLoaded(List<TradeHisTransferInfo> deals) {
    }

    void onLoadFinished();
}
