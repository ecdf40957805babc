/*
 * Implemented by the page that hosts the order panel, to react to events the panel hands up.
 */
package com.ixrelor.trade.view.tradeView.listener;

/** 下单面板交给页面的事：价格旁问号的点击，一条提示。 */
public interface TradeOperationClickListener {
    void onQuestionMarkClick();

    void onShowMessage(String message);
}
