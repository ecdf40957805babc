/*
 * Loads the balance and the pay types in separate requests. buildMenu is not called here: the page
 * passes it a pay-type list to turn into rows.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.bean.PayTypeInfo;
import com.ixrelor.account.bean.config.MenuConfig;
import com.ixrelor.account.mvp.view.WalletView;
import com.ixrelor.base.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包：余额与提现方式；每种提现方式成一行菜单（text 为其 pay_evkey）。
 */
public class WalletPresenter extends BaseAccountPresenter<WalletView> {

    public void loadWallet() {
        load(model.loadWallet(), view::showWallet, e -> view.showToast(e.getMessage()));
    }

    public void loadPayTypes() {
        load(model.loadPayTypes(), view::showPayTypes, e -> view.showToast(e.getMessage()));
    }

    public void buildMenu(List<PayTypeInfo> payTypes) {
        List<MenuBean> rows = new ArrayList<>();
        // An empty list shows an empty menu, and a null list throws. Every row gets
        // TYPE_WALLET_ZFB, whatever its pay type.
        for (PayTypeInfo info : payTypes) {
            MenuBean m = menu(MenuConfig.TYPE_WALLET_ZFB, info.getTitle(), info.getPay_evkey());
            m.desc = info.getCash_memo();
            rows.add(m);
        }
        view.showMenu(rows);
    }
}
