/*
 * Shares the code countdown callback with the other pages that send verification codes.
 */
package com.ixrelor.account.mvp.view;

import com.ixrelor.account.bean.UserBean;

/**
 * 注册 / 找回密码页：注册后即登录；密码重置后关闭。
 */
public interface RegisterView extends BaseView {
    void onLoginSuccess(UserBean userBean);

    void onFinish();

    void startCountdown();
}
