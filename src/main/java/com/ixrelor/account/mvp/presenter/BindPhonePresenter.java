/*
 * Binds a phone number in two flows. The two-argument bindPhone rebinds for a logged-in user. The
 * three-argument form finishes a third-party login by filling the request that LoginPresenter
 * handed to the page. Both store the returned user in AccountManager; only the rebind toasts and
 * asks the page to close.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.request.AccountRequest;
import com.ixrelor.account.bean.request.BindPhoneReq;
import com.ixrelor.account.mvp.view.BindPhoneView;

/**
 * 绑定手机：已登录用户换绑新号；第三方账号绑定手机后登录。
 */
public class BindPhonePresenter extends BaseAccountPresenter<BindPhoneView> {

    public void sendSmsCode(String phone) {
        if (!checkPhone(phone)) return;
        call(model.sendSmsCode(phone, "bind"), msg -> {
            view.showToast(msg);
            view.startCountdown();
        });
    }

    public void bindPhone(String phone, String code) {
        if (!checkPhone(phone) || !checkCode(code)) return;
        BindPhoneReq req = new BindPhoneReq();
        req.mobile = phone;
        req.sms_code = code;
        call(model.bindPhone(req), user -> {
            AccountManager.getInstance().setUserBean(user);
            view.showToast("绑定成功");
            view.onFinishRequested();
        });
    }

    /** 第三方登录的请求带上手机号与验证码。 */
    public void bindPhone(AccountRequest req, String phone, String code) {
        // A null request means no third-party login is pending, so it falls back to the plain
        // rebind with a fresh BindPhoneReq.
        if (req == null) {
            bindPhone(phone, code);
            return;
        }
        if (!checkPhone(phone) || !checkCode(code)) return;
        // The caller's request is changed in place, so whatever it already carries is sent along
        // with the phone and code.
        req.mobile = phone;
        req.sms_code = code;
        call(model.bindPhone(req), user -> {
            AccountManager.getInstance().setUserBean(user);
            view.onBindResult(user);
        });
    }
}
