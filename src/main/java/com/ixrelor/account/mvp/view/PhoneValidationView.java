/*
 * goToBindPhone runs once the code sent to the current number checks out.
 */
package com.ixrelor.account.mvp.view;

/**
 * 验证原手机号页：通过后去绑定新手机。
 */
public interface PhoneValidationView extends BaseView {
    void goToBindPhone();

    void startCountdown();
}
