/*
 * Shows a placeholder screen: initData puts the inherited emptyView into the frame with state 10,
 * and a click at title position 0 closes the activity. onCreate binds the views once the base
 * class's onCreate has returned.
 */
package com.ixrelor.account.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.R2;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;

@Route(path = "/account/integral")
public class IntegralAct extends BaseAct {

    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.frameLayout)
    FrameLayout frameLayout;

    @Override
    protected int getLayoutId() {
        return AccountResources.layout.act_empty;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        // emptyView comes from BaseAct and is added as a child of frameLayout here.
        frameLayout.addView(emptyView);
        emptyView.setEmptyState(10);
    }

    @Override
    protected void initListeners() {
        titleView.setOnTitleViewOnClickListener(this::onTitleClick);
    }

    /**
     * Position 0 closes the screen; other positions do nothing.
     */
    private void onTitleClick(int postion) {
        switch (postion) {
            case 0:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
