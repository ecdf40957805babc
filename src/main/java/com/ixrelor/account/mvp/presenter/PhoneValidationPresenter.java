/*
 * First step of changing the phone: sends a "validate" code without checking the number locally,
 * then checks the code. Only the code goes to the model; success moves the page on to binding the
 * new number.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.mvp.view.PhoneValidationView;

/**
 * 换绑手机的第一步：验证发到当前手机号的验证码。
 */
public class PhoneValidationPresenter extends BaseAccountPresenter<PhoneValidationView> {

    public void sendSmsCode(String mobile) {
        call(model.sendSmsCode(mobile, "validate"), msg -> {
            view.showToast(msg);
            view.startCountdown();
        });
    }

    public void verifySmsCode(String code) {
        if (!checkCode(code)) return;
        call(model.validatePhone(code), msg -> view.goToBindPhone());
    }
}
