/*
 * Builds the two preference rows shown on the page.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.bean.config.MenuConfig;
import com.ixrelor.account.mvp.view.PreferenceSettingView;
import com.ixrelor.base.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 偏好设置：当前的行情显示偏好。
 */
public class PreferenceSettingPresenter extends BaseAccountPresenter<PreferenceSettingView> {

    public void loadMenus() {
        // The shown values are literals in this method; no stored setting is read here.
        List<MenuBean> rows = new ArrayList<>();
        rows.add(menu(MenuConfig.TYPE_UP_OR_DOWN_PREFERENCE, "涨跌颜色", "红涨绿跌"));
        rows.add(menu(MenuConfig.TYPE_K_LINE_CYCLE, "默认K线周期", "日K"));
        view.updateMenus(rows);
    }
}
