/*
 * Receives the ready-built menu rows from UsPresenter for display.
 */
package com.ixrelor.account.contract.view;

import com.ixrelor.account.mvp.view.BaseView;
import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/**
 * “我的”页（简版）：菜单列表。
 */
public interface UsView extends BaseView {
    void showMenus(List<MenuBean> menus);
}
