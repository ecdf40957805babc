package com.ixrelor.tradelive.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.tradelive.mvp.TradeLiveModel;
import com.ixrelor.tradelive.mvp.view.SubscribeView;

/**
 * 订阅页：各页签的产品由 MasterProductFrag 自己加载
 */
public class SubscribePresenter extends BasePresenter<SubscribeView, TradeLiveModel> {
}
