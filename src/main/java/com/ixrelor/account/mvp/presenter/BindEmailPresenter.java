/*
 * Drives the bind-email page. Both actions check input locally and stop on the first failed check,
 * then hand a model request to call. A successful bind stores the returned user in AccountManager
 * before the page hears of it.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.mvp.view.BindEmailView;

/**
 * 绑定邮箱：验证码发到邮箱，凭它绑定。
 */
public class BindEmailPresenter extends BaseAccountPresenter<BindEmailView> {

    public void sendEmailCode(String email) {
        if (!checkEmail(email)) return;
        call(model.sendEmailCode(email), msg -> {
            view.showToast(msg);
            view.startCountdown();
        });
    }

    public void bindEmail(String email, String code) {
        if (!checkEmail(email) || !checkCode(code)) return;
        call(model.bindEmail(email, code), user -> {
            AccountManager.getInstance().setUserBean(user);
            view.showToast("绑定成功");
            view.onBindSuccess();
        });
    }

    private boolean checkEmail(String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            view.showToast("请输入正确的邮箱");
            return false;
        }
        return true;
    }
}
