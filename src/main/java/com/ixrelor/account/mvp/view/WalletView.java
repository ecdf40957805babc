/*
 * Balance and pay types arrive from separate loads; showMenu gets the rows built by buildMenu.
 */
package com.ixrelor.account.mvp.view;

import com.ixrelor.account.bean.PayTypeInfo;
import com.ixrelor.account.bean.WalletBean;
import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/**
 * 钱包页：余额、提现方式及由其生成的菜单。
 */
public interface WalletView extends BaseView {
    void showWallet(WalletBean w);

    void showMenu(List<MenuBean> data);

    void showPayTypes(List<PayTypeInfo> data);
}
