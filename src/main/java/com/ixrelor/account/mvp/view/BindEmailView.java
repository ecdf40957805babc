/*
 * Called by BindEmailPresenter: countdown after sending a code, then bind success.
 */
package com.ixrelor.account.mvp.view;

/**
 * 绑定邮箱页。
 */
public interface BindEmailView extends BaseView {
    void onBindSuccess();

    void startCountdown();
}
