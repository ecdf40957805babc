/*
 * loadWalletInfo is the page's hook for refreshing the balance after a withdrawal.
 */
package com.ixrelor.account.mvp.view;

import com.ixrelor.account.bean.WalletBean;

/**
 * 提现页：提现后重新取钱包并显示余额。
 */
public interface WithdrawalView extends BaseView {
    void loadWalletInfo();

    void showWallet(WalletBean walletBean);
}
