/*
 * Binds an Alipay account. sendSmsCode asks for a code with purpose "zfb", and bindZfb sends
 * account, real name and optional code in one request, then stores the returned user and closes
 * the page. Neither method checks its input before the request.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.request.BindZFBReq;
import com.ixrelor.account.mvp.view.BindZfbView;

/**
 * 绑定支付宝：账号、真实姓名，账号不是本人手机号时还需短信验证码。
 */
public class BindZfbPresenter extends BaseAccountPresenter<BindZfbView> {

    public void sendSmsCode(String mobile) {
        call(model.sendSmsCode(mobile, "zfb"), msg -> {
            view.showToast(msg);
            view.startCountdown();
        });
    }

    /** smsCode 为 null 时不需验证码。 */
    public void bindZfb(String account, String name, String smsCode) {
        BindZFBReq req = new BindZFBReq();
        req.alipay_account = account;
        req.real_name = name;
        req.sms_code = smsCode;
        call(model.bindZfb(req), user -> {
            AccountManager.getInstance().setUserBean(user);
            view.showToast("绑定成功");
            view.onFinishRequested();
        });
    }
}
