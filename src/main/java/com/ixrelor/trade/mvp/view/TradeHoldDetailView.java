/*
 * Contract for the hold detail page. Symbol and fare data arrive through separate callbacks, and a
 * reverse reports each of its two entrusts as well as an overall result.
 */
package com.ixrelor.trade.mvp.view;

import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.trade.bean.TradeEntrustInfo;
import com.ixrelor.trade.bean.TradeFareInfo;

/** 持仓详情：品种信息、手续费率与反手的两笔委托。 */
public interface TradeHoldDetailView {
    void onSymbolInfo(DetailSymbolInfo symbolInfo);

    void onFareInfo(TradeFareInfo fareInfo, String type);

    /** 反手未能完成时为 false。 */
    void onReverseResult(boolean isSucess);

    /** reverseClose 为反手的平仓一笔，否则为其后的开仓一笔。 */
    void onEntrustResult(TradeEntrustInfo entrustInfo, boolean reverseClose);

    void subscribeSymbols();
}
