/*
 * Page callbacks for menus, member-center sections, sign-in and points.
 */
package com.ixrelor.account.mvp.view;

import com.ixrelor.account.bean.AccountPointBean;
import com.ixrelor.account.bean.MemberCenterBean;
import com.ixrelor.base.bean.MenuBean;

import java.util.List;

/**
 * “我的”页：菜单、运营位、积分与签到。
 */
public interface SettingView extends BaseView {
    /**
     * showSettingMenus gets the five upper entries and showBottomMenus the four lower ones;
     * loadBottomMenus sends both.
     */
    void showSettingMenus(List<MenuBean> menuBeen);

    void showBottomMenus(List<MenuBean> menuBeen);

    void showCommonFuncs(List<MemberCenterBean.AppMembercenterCommonBean> commonBeanList);

    void showLeftFunc(List<MemberCenterBean.AppMembercenterLeftBean> leftBeanList);

    void showRightFuncs(List<MemberCenterBean.AppMembercenterRightBean> rightBeanList);

    void showBanners(List<MemberCenterBean.AppMembercenterBottomBean> bottomBeanList);

    void onSignSuccess();

    /**
     * Gets null both when logged out and when loading fails, so null does not mean zero points.
     */
    void showAccountPoint(AccountPointBean accountPoint);

    void onErrorCode(int errCode);
}
