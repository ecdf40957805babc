package com.ixrelor.trade.mvp.view;

/** 交易登录页。 */
public interface TradeLoginView {
    /** 可以登录时由页面取账号密码登录。 */
    void attemptLogin(boolean canLogin);

    /** 登录成功后继续（记住密码、合规承诺书或关闭）。 */
    void onProceed();
}
