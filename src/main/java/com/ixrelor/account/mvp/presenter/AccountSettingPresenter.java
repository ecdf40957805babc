/*
 * Builds the account-and-security rows from the stored user and hands them to the view; nothing is
 * requested from the server.
 */
package com.ixrelor.account.mvp.presenter;

import android.text.TextUtils;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.bean.config.MenuConfig;
import com.ixrelor.account.mvp.view.AccountSettingView;
import com.ixrelor.base.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户与安全：手机、邮箱、支付宝（右侧为已绑定的账号），登录密码与期货账户的资金、交易密码。
 */
public class AccountSettingPresenter extends BaseAccountPresenter<AccountSettingView> {

    public void loadMenus() {
        UserBean user = AccountManager.getInstance().getUser();
        // With no stored user the view gets no call at all, so it keeps whatever it showed.
        if (user == null) return;
        List<MenuBean> rows = new ArrayList<>();
        // The mobile is shown without the 未绑定 fallback.
        rows.add(menu(MenuConfig.TYPE_ACCOUNT_SET_PHONE, "手机号", user.getMobile()));
        rows.add(menu(MenuConfig.TYPE_ACCOUNT_SET_EMAIL, "邮箱", bound(user.getEmail())));
        rows.add(menu(MenuConfig.TYPE_ACCOUNT_SET_ZFB, "支付宝", bound(user.getAlipay_account())));
        rows.add(menu(MenuConfig.TYPE_ACCOUNT_SET_LOGIN_PASSWORD, "修改登录密码", null));
        rows.add(menu(MenuConfig.TYPE_ACCOUNT_SET_CAPITAL_PASSWORD, "修改资金密码", null));
        rows.add(menu(MenuConfig.TYPE_ACCOUNT_SET_TRADE_PASSWORD, "修改交易密码", null));
        view.showMenuList(rows);
    }

    private static String bound(String account) {
        // E.g. an empty or null email shows 未绑定, while a bound address is shown as it is.
        return TextUtils.isEmpty(account) ? "未绑定" : account;
    }
}
