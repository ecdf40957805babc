/*
 * Changes the login password. The old password must be non-empty, then checkNewPassword validates
 * the new one against its confirmation. All three go out in one model request.
 */
package com.ixrelor.account.mvp.presenter;

import android.text.TextUtils;

import com.ixrelor.account.bean.request.ResetPasswordReq;
import com.ixrelor.account.mvp.view.ResetPasswordView;

/**
 * 修改登录密码：凭原密码设新密码。
 */
public class ResetPasswordPresenter extends BaseAccountPresenter<ResetPasswordView> {

    public void resetPassword(String oldPassword, String password, String confirm) {
        if (TextUtils.isEmpty(oldPassword)) {
            view.showToast("请输入原密码");
            return;
        }
        if (!checkNewPassword(password, confirm)) return;
        ResetPasswordReq req = new ResetPasswordReq();
        req.old_password = oldPassword;
        req.password = password;
        req.confirm_password = confirm;
        call(model.resetPassword(req), msg -> {
            view.showToast(msg);
            view.onResetSuccess();
        });
    }
}
