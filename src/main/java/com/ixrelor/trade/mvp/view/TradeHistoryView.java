/*
 * The outer history page and its tab pages share this contract. Defaults are empty, so each side
 * overrides only the tabs, the dates or the list.
 */
package com.ixrelor.trade.mvp.view;

import com.ixrelor.trade.bean.HisTradeInfo;

import java.util.List;

/** 历史交易：页签（外页）与历史成交（页签页）。 */
public interface TradeHistoryView {
    default void setTabs(String[] tabs) {
    }

    default void showHistory(List<HisTradeInfo> data) {
    }

    default void setDateRange(String startDate, String endDate) {
    }

    default void onLoadComplete() {
    }
}
