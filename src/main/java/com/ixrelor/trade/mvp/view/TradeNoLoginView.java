/*
 * Contract for the logged-out trade page. Menus are passed as whole lists, both for the first grid
 * and for items added later.
 */
package com.ixrelor.trade.mvp.view;

import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/** 未登录交易页：菜单宫格，其后追加的菜单。 */
public interface TradeNoLoginView {
    void showMenu(List<MenuBean> menuBeans);

    void updateMenu(List<MenuBean> items);
}
