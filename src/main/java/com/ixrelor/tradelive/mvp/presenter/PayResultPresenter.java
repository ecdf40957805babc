package com.ixrelor.tradelive.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.tradelive.mvp.TradeLiveModel;
import com.ixrelor.tradelive.mvp.view.PayResultView;

/**
 * 支付结果页：只做展示，不发请求
 */
public class PayResultPresenter extends BasePresenter<PayResultView, TradeLiveModel> {
}
