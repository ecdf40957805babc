/*
 * Contract for the account-opening page, which receives its tab menus as one list.
 */
package com.ixrelor.trade.mvp.view;

import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/** 开户说明页与其中的页签。 */
public interface OpenAccountView {
    void showMenus(List<MenuBean> list);
}
