/*
 * Validates the phone form input, then calls AccountModel and reports back to the register view.
 * Register and reset share one request builder.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.request.AccountRequest;
import com.ixrelor.account.mvp.view.RegisterView;
import com.ixrelor.account.ui.ForgotPassordOrRegisterAct;

/**
 * 注册（注册后即登录）与凭短信验证码重设密码。
 */
public class AccountPresenter extends BaseAccountPresenter<RegisterView> {

    public void sendSmsCode(String phone, int pageType) {
        if (!checkPhone(phone)) return;
        // Any page type other than TYPE_REGISTER asks for a reset code.
        String purpose = pageType == ForgotPassordOrRegisterAct.TYPE_REGISTER ? "register" : "reset";
        call(model.sendSmsCode(phone, purpose), msg -> {
            view.showToast(msg);
            // The countdown starts only after the send succeeds, so a failed send does not start
            // it.
            view.startCountdown();
        });
    }

    public void register(String phone, String password, String confirm, String code) {
        AccountRequest req = request(phone, password, confirm, code);
        if (req == null) return;
        call(model.register(req), user -> {
            // The user is stored before the view is told, so the view can read it from
            // AccountManager.
            AccountManager.getInstance().setUserBean(user);
            view.onLoginSuccess(user);
        });
    }

    public void resetPassword(String phone, String password, String confirm, String code) {
        AccountRequest req = request(phone, password, confirm, code);
        if (req == null) return;
        call(model.forgetPassword(req), msg -> {
            view.showToast(msg);
            view.onFinish();
        });
    }

    private AccountRequest request(String phone, String password, String confirm, String code) {
        // The checks run in order and stop at the first failure, so only one toast shows; e.g. an
        // empty code is reported before any password problem.
        if (!checkPhone(phone) || !checkCode(code) || !checkNewPassword(password, confirm)) return null;
        AccountRequest req = new AccountRequest();
        req.mobile = phone;
        req.sms_code = code;
        req.password = password;
        return req;
    }
}
