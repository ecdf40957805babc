/*
 * Logs in by phone with an SMS code or a password, chosen by loginType, or through a third-party
 * account. Every successful login ends in onLogin, which stores the user in AccountManager before
 * telling the page.
 */
package com.ixrelor.account.mvp.presenter;

import android.text.TextUtils;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.bean.request.AccountRequest;
import com.ixrelor.account.mvp.view.LoginView;

/**
 * 登录：手机号加短信验证码或密码；第三方账号登录，未绑定手机时转去绑定。
 */
public class LoginPresenter extends BaseAccountPresenter<LoginView> {

    public static final int TYPE_SMS_LOGIN = 1;
    public static final int TYPE_PASSWORD_LOGIN = 2;

    /**
     * Any value other than TYPE_SMS_LOGIN, not only TYPE_PASSWORD_LOGIN, makes login send the
     * secret as a password.
     */
    private int loginType = TYPE_SMS_LOGIN;

    public void setLoginType(int type) {
        loginType = type;
    }

    public void requestSmsCode(String phone) {
        if (!checkPhone(phone)) return;
        call(model.sendSmsCode(phone, "login"), msg -> {
            view.showToast(msg);
            view.startCountdown();
        });
    }

    /** secret：短信验证码或密码，依登录方式。 */
    public void login(String phone, String secret) {
        if (!checkPhone(phone)) return;
        boolean sms = loginType == TYPE_SMS_LOGIN;
        // Null counts as empty. For example, SMS mode with an empty secret prompts for the code,
        // while password mode prompts for the password.
        if (TextUtils.isEmpty(secret)) {
            view.showToast(sms ? "请输入短信验证码" : "请输入密码");
            return;
        }
        AccountRequest req = new AccountRequest();
        req.mobile = phone;
        if (sms) req.sms_code = secret;
        else req.password = secret;
        call(model.login(req), this::onLogin);
    }

    public void thirdPartyLogin(AccountRequest req) {
        call(model.thirdPartyLogin(req), user -> {
            // A member_uuid of 0 is treated as not yet bound to a phone. The same request object
            // goes back to the page so BindPhonePresenter can add the phone and code to it.
            if (user.getMember_uuid() == 0) view.onNeedBindPhone(req);
            else onLogin(user);
        });
    }

    private void onLogin(UserBean user) {
        AccountManager.getInstance().setUserBean(user);
        view.onLoginSuccess(user);
    }
}
