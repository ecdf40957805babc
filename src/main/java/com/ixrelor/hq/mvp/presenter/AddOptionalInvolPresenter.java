/*
 * Passes the hot symbols to the view. On failure the view gets null instead of a message, so
 * showHotSymbols must accept a null list.
 */
package com.ixrelor.hq.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.hq.mvp.model.AddOptionalModel;
import com.ixrelor.hq.mvp.view.AddOptionalInvolView;

/** 添加自选（国内）：热门品种。 */
public class AddOptionalInvolPresenter extends BasePresenter<AddOptionalInvolView, Object> {
    private final AddOptionalModel api = new AddOptionalModel();

    public void loadHotSymbols() {
        api.loadHotSymbols().subscribe(list -> {
            if (view != null) view.showHotSymbols(list);
        }, e -> {
            if (view != null) view.showHotSymbols(null);
        });
    }
}
