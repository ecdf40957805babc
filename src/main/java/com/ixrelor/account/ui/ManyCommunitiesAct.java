/*
 * Screen at /account/communities that shows only a title bar and an empty-state view inside a
 * frame; it loads no data. Title bar index 0 closes it.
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

@Route(path = "/account/communities")
public class ManyCommunitiesAct extends BaseAct {
    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.frameLayout)
    FrameLayout frameLayout;

    @Override
    protected int getLayoutId() {
        return AccountResources.layout.act_empty;
    }

    @Override
    protected void initViews() {
        // The base class's emptyView is placed in the frame and given state 9. No text is set
        // here, unlike OrderInfoAct.
        frameLayout.addView(emptyView);
        emptyView.setEmptyState(9);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        titleView.setOnTitleViewOnClickListener(index -> onTitleViewClick(index));
    }

    private void onTitleViewClick(int index) {
        if (index == 0) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to this activity after the base onCreate has run.
        ButterKnife.bind(this);
    }
}
