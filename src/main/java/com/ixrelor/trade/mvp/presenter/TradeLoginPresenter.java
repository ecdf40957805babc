/*
 * Exchanges the fund account and password for a session. On success it stores the login in
 * AccountManager, posts the page-switch event and lets the view move on.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.base.event.EventMessage;
import com.ixrelor.trade.AccountManager;
import com.ixrelor.trade.bean.request.TradeLoginReq;
import com.ixrelor.trade.mvp.view.TradeLoginView;

import org.greenrobot.eventbus.EventBus;

/**
 * 交易登录：资金账号与交易密码换得会话；成功后主页的交易页签换成交易页（事件 100000）。
 */
public class TradeLoginPresenter extends TradeBasePresenter<TradeLoginView> {

    public void checkLogin(boolean canLogin) {
        // Only forwards the flag to the view; no request is made.
        view.attemptLogin(canLogin);
    }

    public void login(String account, String password) {
        TradeLoginReq req = new TradeLoginReq();
        req.init();
        req.setFund_account(account);
        req.setPassword(password);
        request(api().login(req), info -> {
            // AccountManager.login runs before the event is posted and before the view moves on.
            AccountManager.getInstance().login(account, info);
            EventBus.getDefault().post(new EventMessage(100000));
            view.onProceed();
        });
    }
}
