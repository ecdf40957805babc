/*
 * Implemented by the order panel. TradeOperationManager only pushes values out through it and
 * reads inputs from TradeOperationView instead, so every method here is an output.
 */
package com.ixrelor.trade.view.tradeView.listener;

/**
 * TradeOperationManager 更新下单面板所用：输入框的新值（按 9001-9008 的输入类型）、价格、手数、
 * 所需与可用保证金、可平手数。
 */
public interface TradeOperationListener {
    /**
     * viewType echoes the button that changed the field; 9003 is also used when a closing lot
     * count is capped.
     */
    void applyInput(String content, int viewType);

    void showPriceToast();

    void priceChanged(String nowPrice);

    void showBuyNumber(String number);

    void onDataRefresh(String netPrice, String totalRate, String interestRate);

    void setHoldingMargin(double holding);

    void showCloseNumber(double number);

    void refreshBtnSelectors();

    void setEnableMargin(double enable);

    void onDataUpdate(String nowPriceStr, String totalRate, String interestRate);

    void onPriceUpdate(double enable);
}
