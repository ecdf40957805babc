/*
 * Loads historical deals page by page for a TradeHisOrdView. page holds the last page loaded and
 * moves only on success, so a failed load-more retries the same page.
 */
package com.ixrelor.demotrade.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.mvp.view.TradeHisOrdView;

/**
 * 历史成交，按页取（每页 PAGE_SIZE 条，不足一页即到底）。
 */
public class TradeHisOrdPresenter extends BasePresenter<TradeHisOrdView, DemoTradePresenter> {

    private int page;

    public void loadOrders(boolean refresh, long marginId, long login) {
        int next = refresh ? 1 : page + 1;
        model.loadHisDeals(marginId, next).subscribe(list -> {
            page = next;
            if (view == null) return;
            // A full page of 20 tells the view more may load; 13 rows tells it the end was
            // reached.
            view.showOrders(list, list.size() >= DemoTradePresenter.PAGE_SIZE);
            view.onLoadFinished(true);
        }, e -> {
            if (view != null) view.onLoadFinished(false);
        });
    }
}
