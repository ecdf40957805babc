/*
 * Callbacks through which the order page receives its inputs. These are ticks, margin and fund
 * data, the fee text, quote failures, entrust results and changes to its loading state.
 */
package com.ixrelor.trade.mvp.view;

import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.trade.bean.FutuMarginInfo;
import com.ixrelor.trade.bean.TradeEntrustInfo;
import com.ixrelor.trade.bean.TradeFundAccountInfo;

/** 下单页：行情、保证金、资金、手续费与委托结果。 */
public interface TradeOrderView {
    void onLoadingChanged(boolean fromLoading);

    void onTickUpdate(TickInfo data);

    void onEntrustSuccess(TradeEntrustInfo entrustInfo, boolean isAppend);

    void onQuoteFailed(String msg);

    void onMarginLoaded(FutuMarginInfo info);

    void onFundAccountLoaded(TradeFundAccountInfo info);

    void setServiceCharge(String charge);
}
