/*
 * Fetches the groups, stores them locally even if the view is gone, then shows them.
 * onLoadFinished ends loading on both paths.
 */
package com.ixrelor.hq.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.hq.dao.ClassOptionalDao;
import com.ixrelor.hq.mvp.model.AddOptionalModel;
import com.ixrelor.hq.mvp.view.OptionalMgrView;

/** 自选管理：取分组（并存到本地）。 */
public class OptionalMgrPresenter extends BasePresenter<OptionalMgrView, Object> {
    private final AddOptionalModel api = new AddOptionalModel();

    public void loadGroups() {
        api.loadGroups().subscribe(groups -> {
            ClassOptionalDao.saveGroups(groups);
            if (view == null) return;
            view.showGroups(groups);
            view.onLoadFinished();
        }, e -> {
            // On failure loading ends but no message is shown.
            if (view != null) view.onLoadFinished();
        });
    }
}
