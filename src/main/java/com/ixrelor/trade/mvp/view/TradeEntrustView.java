/*
 * Contract for today's entrust list: data delivery, a cancel-success signal and the end of a load.
 */
package com.ixrelor.trade.mvp.view;

import com.ixrelor.trade.bean.TradeEntrustInfo;

import java.util.List;

/** 当日委托列表与撤单。 */
public interface TradeEntrustView {
    void showEntrusts(List<TradeEntrustInfo> data);

    void onCancelSuccess();

    void onLoadComplete();
}
