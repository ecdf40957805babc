/*
 * onFinishRequested follows a plain rebind; onBindResult follows the third-party flow and gets its
 * user.
 */
package com.ixrelor.account.mvp.view;

import com.ixrelor.account.bean.UserBean;

/**
 * 绑定手机页：换绑后关闭；第三方登录绑定后得到用户。
 */
public interface BindPhoneView extends BaseView {
    void onFinishRequested();

    void onBindResult(UserBean response);

    void startCountdown();
}
