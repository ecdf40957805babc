/*
 * Contract for today's deal list: the loaded deals and a load-finished signal.
 */
package com.ixrelor.trade.mvp.view;

import com.ixrelor.trade.bean.DealInfo;

import java.util.List;

/** 当日成交列表。 */
public interface TradeTodayView {
    void onTodayDealsLoaded(List<DealInfo> list);

    void onLoadFinished();
}
