/*
 * Builds the short profile menu in code and passes it straight to the view, with no request made.
 */
package com.ixrelor.account.contract.presenter;

import com.ixrelor.account.bean.config.MenuConfig;
import com.ixrelor.account.contract.view.UsView;
import com.ixrelor.account.mvp.presenter.BaseAccountPresenter;
import com.ixrelor.base.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的”页（简版）的菜单：关于我们、联系客服。
 */
public class UsPresenter extends BaseAccountPresenter<UsView> {

    /**
     * The order of the adds is the order shown, and no right-hand text is set.
     */
    public void loadMenus() {
        List<MenuBean> menus = new ArrayList<>();
        menus.add(menu(MenuConfig.TYPE_ABOUT_US, "关于我们", null));
        menus.add(menu(MenuConfig.TYPE_CONTACTS_US, "联系客服", null));
        view.showMenus(menus);
    }
}
