/*
 * Picks the menu position from the kind of view: an Activity gets the bottom links and any other
 * view gets the grid.
 */
package com.ixrelor.trade.mvp.presenter;

import android.app.Activity;

import com.ixrelor.trade.mvp.view.OpenAccountView;

/** 开户说明页的底部链接，开户页签的菜单宫格。 */
public class OpenAccountPresenter extends TradeBasePresenter<OpenAccountView> {

    public void loadMenus() {
        String position = view instanceof Activity ? "open_account_bottom" : "open_account";
        request(api().loadMenus(position), list -> view.showMenus(list));
    }
}
