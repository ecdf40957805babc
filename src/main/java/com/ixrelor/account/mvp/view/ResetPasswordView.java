/*
 * onResetSuccess runs after the success message has been toasted.
 */
package com.ixrelor.account.mvp.view;

/**
 * 修改登录密码页。
 */
public interface ResetPasswordView extends BaseView {
    void onResetSuccess();
}
