/*
 * onNeedBindPhone gets the same third-party request back, and the page must pass it on to the
 * phone binding step.
 */
package com.ixrelor.account.mvp.view;

import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.bean.request.AccountRequest;

/**
 * 登录页：登录成功、第三方账号需绑定手机、验证码倒计时。
 */
public interface LoginView extends BaseView {
    void onLoginSuccess(UserBean bean);

    void onNeedBindPhone(AccountRequest req);

    void startCountdown();
}
