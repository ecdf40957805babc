/*
 * Receives the settings rows; closePage is called last in logout, after the toast.
 */
package com.ixrelor.account.mvp.view;

import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/**
 * 设置页：菜单与退出登录后关闭。
 */
public interface SettingView2 extends BaseView {
    void showMenu(List<MenuBean> data);

    void closePage();
}
