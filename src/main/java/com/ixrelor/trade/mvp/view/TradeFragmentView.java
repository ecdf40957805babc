/*
 * Contract for the trade home page, which receives fund account data and the opportunity list
 * separately and is told when loading ends.
 */
package com.ixrelor.trade.mvp.view;

import com.ixrelor.trade.bean.OpportunityBean;
import com.ixrelor.trade.bean.TradeFundAccountInfo;

import java.util.List;

/** 交易主页：资金与交易机会。 */
public interface TradeFragmentView {
    void showFundAccount(TradeFundAccountInfo data);

    void showOpportunities(List<OpportunityBean> opportunities);

    void onLoadComplete();
}
