/*
 * Drives the bank transfer page. The card list, the preset amounts and the fund account each come
 * from a separate request and go to the view when they arrive. Transfers in and out share one
 * validation and request path that differs only by the direction code.
 */
package com.ixrelor.trade.mvp.presenter;

import android.text.TextUtils;

import com.ixrelor.base.utils.ToastUtil;
import com.ixrelor.trade.bean.TradeDefPriceBean;
import com.ixrelor.trade.bean.request.BankTransferRequest;
import com.ixrelor.trade.mvp.view.BankTransferView;

/**
 * 银期转账：页签，签约银行卡，转入的预设金额，可取资金；转入（方向 1）、转出（方向 2）凭资金密码与银行密码。
 */
public class BankTransferPresenter extends TradeBasePresenter<BankTransferView> {

    public void loadTabs() {
        // The second array has one empty entry per tab, so both arrays stay the same length.
        view.showTabs(new String[]{"转入", "转出", "当日明细", "资金流水"}, new String[]{"", "", "", ""});
    }

    public void queryBankCards() {
        request(api().loadBankCards(), list -> view.showBankCard(list));
    }

    public void loadDefaultPrices() {
        request(api().loadDefaultPrices(), list -> view.showDefaultPrices(list));
    }

    public float getPrice(TradeDefPriceBean bean) {
        // A null bean, meaning no preset was chosen, counts as amount 0.
        return bean == null ? 0 : bean.getValue();
    }

    public void loadFundAccount() {
        request(api().loadFundAccount(), info -> view.showFundAccount(info));
    }

    public void transferIn(String fundPassword, String bankPassword, String amount, String bankNo) {
        transfer("1", fundPassword, bankPassword, amount, bankNo);
    }

    public void transferOut(String fundPassword, String bankPassword, String amount, String bankNo) {
        transfer("2", fundPassword, bankPassword, amount, bankNo);
    }

    private void transfer(String direction, String fundPassword, String bankPassword, String amount, String bankNo) {
        double money;
        try {
            // Text that does not parse becomes 0 and so gets the amount prompt, the same as a
            // negative value: "abc" gives 0 and "-5" gives -5, and both are rejected.
            money = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            money = 0;
        }
        // Checks run in order, so only the first missing item is prompted and nothing is sent.
        if (money <= 0) {
            ToastUtil.show("请输入转账金额");
        } else if (TextUtils.isEmpty(fundPassword)) {
            ToastUtil.show("请输入资金密码");
        } else if (TextUtils.isEmpty(bankPassword)) {
            ToastUtil.show("请输入银行密码");
        } else {
            BankTransferRequest req = new BankTransferRequest();
            req.init();
            req.setBank_no(bankNo);
            req.setTransfer_direction(direction);
            // The amount text as typed is sent, not the parsed double, so "100.50" goes out
            // unchanged.
            req.setOccur_balance(amount);
            req.setFund_password(fundPassword);
            req.setBank_password(bankPassword);
            request(api().transfer(req), list -> view.showTransferSuccess(list));
        }
    }
}
