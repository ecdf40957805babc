/*
 * Fetches nothing itself: loadData only posts an EventMessage carrying 1002 on the default
 * EventBus for its subscribers.
 */
package com.ixrelor.account.mvp.presenter;

import com.ixrelor.account.mvp.view.PointTaskView;
import com.ixrelor.base.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分任务页：任务由网页提供；刷新时让“我的”页重取积分。
 */
public class PointTaskPresenter extends BaseAccountPresenter<PointTaskView> {

    public void loadData() {
        EventBus.getDefault().post(new EventMessage<>(1002));
    }
}
