/*
 * Checks the password change form in order and stops at the first failure with a toast from the
 * view; only a form that passes every check is sent.
 */
package com.ixrelor.trade.mvp.presenter;

import android.text.TextUtils;

import com.ixrelor.account.mvp.view.ResetPasswordView;
import com.ixrelor.base.bean.MenuBean;

/** 修改交易密码或资金密码（menuBean.type 区分），凭原密码，新密码为 6 位数字。 */
public class ResetPasswordPresenter extends TradeBasePresenter<ResetPasswordView> {

    public void resetPassword(MenuBean menuBean, String oldPassword, String password, String confirm) {
        if (TextUtils.isEmpty(oldPassword)) {
            view.showToast("请输入原密码");
        } else if (!password.matches("\\d{6}")) {
            view.showToast("新密码须为6位数字");
        } else if (!password.equals(confirm)) {
            view.showToast("两次输入的密码不一致");
        } else {
            // A null menuBean sends type 0; the msg in the reply is ignored.
            request(api().resetPassword(menuBean == null ? 0 : menuBean.type, oldPassword, password), msg -> view.onResetSuccess());
        }
    }
}
