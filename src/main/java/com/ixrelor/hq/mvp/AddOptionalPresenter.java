/*
 * Fetches the quote groups with their categories and hands them to the view if it is still
 * attached. A failed request leaves the view unchanged.
 */
package com.ixrelor.hq.mvp;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.hq.mvp.model.AddOptionalModel;
import com.ixrelor.hq.mvp.view.OptionalSearchView;

/**
 * 添加自选页：取行情大类及其分类（国内、国际两页）。
 */
public class AddOptionalPresenter extends BasePresenter<OptionalSearchView, AddOptionalModel> {

    public void loadData() {
        model.loadCategories().subscribe(categories -> {
            if (view != null) view.showCategories(categories);
        }, e -> {
        });
    }
}
