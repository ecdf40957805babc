/*
 * Contract for the hold list: the list itself, a load-finished signal and a request to subscribe
 * quotes for the held symbols.
 */
package com.ixrelor.trade.mvp.view;

import com.ixrelor.trade.bean.TradeHoldInfo;

import java.util.List;

/** 持仓列表。 */
public interface TradeHoldView {
    void showHoldList(List<TradeHoldInfo> list);

    void onLoadComplete();

    /** 订阅持仓品种的行情。 */
    void subscribeQuotes();
}
