/*
 * Builds the bottom tab bar. loadMenu fetches tab titles for the current trade setting, and
 * showMenu lays them over local defaults before passing titles and icons to the view. Call
 * setTradeEnabled before loadMenu, because the flag both chooses the request and swaps the third
 * tab's title and icon.
 */
package com.cn.norrilor.mvp.presenter;

import com.cn.norrilor.R;
import com.cn.norrilor.mvp.SplashModel;
import com.cn.norrilor.mvp.view.MainView;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.mvp.BasePresenter;

import java.util.List;

public class MainPresenter extends BasePresenter<MainView, SplashModel> {

    /** 页签图标（选中/未选中），按页签序号。 */
    private static final int[] ICONS = {R.drawable.main_tab_optional, R.drawable.main_tab_hq,
            R.drawable.main_tab_trade, R.drawable.main_tab_strategy, R.drawable.main_tab_me};
    private static final int ICON_FIND = R.drawable.main_tab_find;

    private boolean tradeEnabled;

    public void setTradeEnabled(boolean tradeEnabled) {
        this.tradeEnabled = tradeEnabled;
    }

    /** 从服务端取页签标题；取不到时用本地标题。 */
    public void loadMenu() {
        model.loadTabs(tradeEnabled).subscribe(this::showMenu, e -> showMenu(null));
    }

    /** 登录状态变化后重新加载页签。 */
    public void reload() {
        loadMenu();
    }

    private void showMenu(List<MenuBean> menus) {
        if (view == null) return;
        String[] titles = {"自选", "行情", tradeEnabled ? "交易" : "发现", "策略", "我的"};
        if (menus != null) {
            // Server names override the defaults by position. Entries past the fifth are ignored,
            // and a short list keeps the remaining defaults: three menus replace only the first
            // three titles.
            for (int i = 0; i < menus.size() && i < titles.length; i++) titles[i] = menus.get(i).name;
        }
        // Cloned so that swapping the third icon never changes the shared static array.
        int[] icons = ICONS.clone();
        if (!tradeEnabled) icons[2] = ICON_FIND;
        view.setMenuData(titles, icons);
    }
}
