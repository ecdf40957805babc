/*
 * Builds the settings rows and handles logout. Whether the logout row appears depends on
 * AccountManager when loadMenu runs, so the list must be rebuilt after logging in or out.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.config.MenuConfig;
import com.ixrelor.account.mvp.view.SettingView2;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页：资料、账户与安全、偏好、清除缓存，登录时末行为退出登录（itemType 1）。
 */
public class SettingPresenter2 extends BaseAccountPresenter<SettingView2> {

    public void loadMenu() {
        List<MenuBean> rows = new ArrayList<>();
        rows.add(menu(MenuConfig.TYPE_ACCOUNT_SETTING_USER_INFO, "个人资料", null));
        rows.add(menu(MenuConfig.TYPE_ACCOUNT_SETTING_ACCOUNT, "账户与安全", null));
        rows.add(menu(MenuConfig.TYPE_ACCOUNT_SETTING_PREFERENCES, "偏好设置", null));
        rows.add(menu(MenuConfig.TYPE_ACCOUNT_SETTING_CLEAR, "清除缓存", null));
        if (AccountManager.getInstance().isLogin()) {
            // Menu type 0 with itemType 1 marks the row by its layout rather than by a menu type.
            MenuBean logout = menu(0, "退出登录", null);
            logout.itemType = 1;
            rows.add(logout);
        }
        view.showMenu(rows);
    }

    /** 清除登录的用户，通知各页（1002）并关闭设置页。 */
    public void logout() {
        // The user is cleared before 1002 is posted, so subscribers already see the logged-out
        // state.
        AccountManager.getInstance().setUserBean(null);
        EventBus.getDefault().post(new EventMessage<>(1002));
        view.showToast("已退出登录");
        view.closePage();
    }
}
