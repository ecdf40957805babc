/*
 * Receives the rows of the account and security page.
 */
package com.ixrelor.account.mvp.view;

import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/**
 * 账户与安全页。
 */
public interface AccountSettingView extends BaseView {
    void showMenuList(List<MenuBean> list);
}
