/*
 * Page callbacks for historical deals: the rows with a more-to-load flag, then a success flag when
 * a load ends.
 */
package com.ixrelor.demotrade.mvp.view;

import com.ixrelor.demotrade.bean.HisOrderInfo;

import java.util.List;

public interface TradeHisOrdView {
    void showOrders(List<HisOrderInfo> orders, boolean canLoadMore);

    void onLoadFinished(boolean success);
}
