/*
 * Receives the preference rows, currently the two fixed ones from PreferenceSettingPresenter.
 */
package com.ixrelor.account.mvp.view;

import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/**
 * 偏好设置页。
 */
public interface PreferenceSettingView extends BaseView {
    void updateMenus(List<MenuBean> menus);
}
