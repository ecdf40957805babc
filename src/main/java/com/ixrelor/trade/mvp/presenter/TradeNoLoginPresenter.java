/*
 * Loads the two menu sets of the logged-out trade page; the main set goes to showMenu and the
 * extra set to updateMenu.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.trade.mvp.view.TradeNoLoginView;

/** 未登录交易页的菜单与追加菜单。 */
public class TradeNoLoginPresenter extends TradeBasePresenter<TradeNoLoginView> {

    public void loadMenu() {
        request(api().loadMenus("nologin"), list -> view.showMenu(list));
    }

    public void loadExtraMenu() {
        request(api().loadMenus("nologin_extra"), list -> view.updateMenu(list));
    }
}
