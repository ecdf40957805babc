/*
 * Loads warning items through KLineModel and hands the list or the error text to the view. Both
 * are ignored once the view is detached.
 */
package com.ixrelor.hq.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.hq.mvp.model.KLineModel;
import com.ixrelor.hq.mvp.view.EarlyWarningView;

/** 取价格预警项。 */
public class EarlyWarningPresenter extends BasePresenter<EarlyWarningView, Object> {
    private final KLineModel api = new KLineModel();

    public void requestWarningList() {
        api.loadWarnings().subscribe(list -> {
            if (view != null) view.showWarningList(list);
        }, e -> {
            if (view != null) view.showMessage(e.getMessage());
        });
    }
}
