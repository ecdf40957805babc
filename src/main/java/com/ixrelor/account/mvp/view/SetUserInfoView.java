/*
 * Receives the profile rows and the area choices.
 */
package com.ixrelor.account.mvp.view;

import com.ixrelor.account.bean.AreaBean;
import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/**
 * 个人资料页：资料各行与地区选项。
 */
public interface SetUserInfoView extends BaseView {
    void showMenu(List<MenuBean> data);

    /**
     * Gets null when loading the areas fails.
     */
    void onAreasLoaded(List<AreaBean> areaBeans);
}
