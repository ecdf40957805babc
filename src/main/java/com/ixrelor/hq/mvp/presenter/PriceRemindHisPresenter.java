/*
 * Fetches the reminder history. Both success and failure end with onLoadFinished, so the loading
 * indicator always stops.
 */
package com.ixrelor.hq.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.hq.mvp.model.KLineModel;
import com.ixrelor.hq.mvp.view.PriceRemindHisView;

/** 取当前用户已触发的提醒（新的在前）。 */
public class PriceRemindHisPresenter extends BasePresenter<PriceRemindHisView, Object> {
    private final KLineModel api = new KLineModel();

    public void loadHisRemindList() {
        api.loadRemindHistory().subscribe(list -> {
            if (view == null) return;
            view.showHistory(list);
            view.onLoadFinished();
        }, e -> {
            if (view == null) return;
            view.showMessage(e.getMessage());
            view.onLoadFinished();
        });
    }
}
