/*
 * Sends a withdrawal with the key and amount string unchanged and no local checks. On success it
 * leaves the balance refresh to the page.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.bean.request.WithdrawalReq;
import com.ixrelor.account.mvp.view.WithdrawalView;

/**
 * 提现：提交金额后重新取钱包余额。
 */
public class WithdrawalPresenter extends BaseAccountPresenter<WithdrawalView> {

    public void withdraw(String payEvkey, String money) {
        WithdrawalReq req = new WithdrawalReq();
        req.pay_evkey = payEvkey;
        req.money = money;
        call(model.withdraw(req), msg -> {
            view.showToast(msg);
            // The refresh goes through the view, which decides how to reload the balance.
            view.loadWalletInfo();
        });
    }

    public void loadWalletInfo() {
        load(model.loadWallet(), view::showWallet, e -> view.showToast(e.getMessage()));
    }
}
