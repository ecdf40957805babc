/*
 * Feeds the "我的" page. loadBottomMenus builds two fixed menu lists, and loadRightFuncs and
 * loadCommonFuncs spread member-center data over page sections. Points are reloaded after sign-in
 * and by refreshUserInfo. Points and sign-in both depend on AccountManager's login state.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.config.MenuConfig;
import com.ixrelor.account.mvp.view.SettingView;
import com.ixrelor.base.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的”页：上方功能菜单与底部菜单、运营位（会员中心）、积分与每日签到。
 */
public class SettingPresenter extends BaseAccountPresenter<SettingView> {

    /** 分享后重取积分。 */
    public void refreshUserInfo() {
        // Only the points are reloaded; nothing else about the user is fetched again.
        loadAccountPoint();
    }

    public void signIn() {
        // Returns with no message when needLogin() reports true.
        if (AccountManager.getInstance().needLogin()) return;
        call(model.signIn(), msg -> {
            view.showToast(msg);
            view.onSignSuccess();
            // Runs after a successful sign-in so the page shows the new points.
            loadAccountPoint();
        });
    }

    /** 钱包、优惠券、收藏、订单、订阅；关于我们、客服、分享、备用下载。 */
    public void loadBottomMenus() {
        List<MenuBean> top = new ArrayList<>();
        top.add(menu(MenuConfig.TYPE_WALLET, "钱包", null));
        top.add(menu(MenuConfig.TYPE_COUPONS, "优惠券", null));
        top.add(menu(MenuConfig.TYPE_COLLECTIONS, "收藏", null));
        top.add(menu(MenuConfig.TYPE_ORDER, "订单", null));
        top.add(menu(MenuConfig.TYPE_SUBSCRIBE, "订阅", null));
        view.showSettingMenus(top);
        List<MenuBean> bottom = new ArrayList<>();
        bottom.add(menu(MenuConfig.TYPE_ABOUT_US, "关于我们", null));
        bottom.add(menu(MenuConfig.TYPE_CONTACTS_US, "客服中心", null));
        bottom.add(menu(MenuConfig.TYPE_INVITE_FRIENDS, "分享好友", null));
        bottom.add(menu(MenuConfig.TYPE_SOFT_DOWNLOAD, "备用下载", null));
        view.showBottomMenus(bottom);
    }

    /** 未登录时给 null（页面据此转去登录）。 */
    public void loadAccountPoint() {
        if (!AccountManager.getInstance().isLogin()) {
            // The error path below also ends with null, so the page gets null both when logged out
            // and when loading fails.
            view.showAccountPoint(null);
            return;
        }
        load(model.loadAccountPoint(), view::showAccountPoint, e -> {
            view.showMessage(e.getMessage());
            view.showAccountPoint(null);
        });
    }

    public void loadRightFuncs() {
        // loadRightFuncs and loadCommonFuncs each call model.loadMemberCenter on their own rather
        // than sharing one result.
        load(model.loadMemberCenter(), center -> {
            // One response fills three sections: the left item, the right items and the bottom
            // banners.
            view.showLeftFunc(center.getApp_membercenter_left());
            view.showRightFuncs(center.getApp_membercenter_right());
            view.showBanners(center.getApp_membercenter_bottom());
        }, e -> view.showMessage(e.getMessage()));
    }

    public void loadCommonFuncs() {
        load(model.loadMemberCenter(), center -> view.showCommonFuncs(center.getApp_membercenter_common()),
                e -> view.showMessage(e.getMessage()));
    }
}
