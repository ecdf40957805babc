/*
 * Every method is an empty default. The outer tab page and the transfer-in and transfer-out pages
 * can each implement this one contract and override only the callbacks that page receives.
 */
package com.ixrelor.trade.mvp.view;

import com.ixrelor.trade.bean.BankCardResponse;
import com.ixrelor.trade.bean.BankTransferInfo;
import com.ixrelor.trade.bean.TradeDefPriceBean;
import com.ixrelor.trade.bean.TradeFundAccountInfo;

import java.util.List;

/** 银期转账：页签（外页），银行卡、预设金额、资金与转账结果（转入、转出页）。 */
public interface BankTransferView {
    default void showTabs(String[] titles, String[] pageUrl) {
    }

    default void showFundAccount(TradeFundAccountInfo accountInfo) {
    }

    default void showDefaultPrices(List<TradeDefPriceBean> prices) {
    }

    default void showBankCard(List<BankCardResponse> bankCards) {
    }

    default void showTransferSuccess(List<BankTransferInfo> list) {
    }
}
