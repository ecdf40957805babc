/*
 * Screen that puts the shared empty view into its frame with empty state 11 and closes when title
 * position 0 is clicked.
 */
package com.ixrelor.account.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountResources;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;

@Route(path = "/account/competition")
public class CompetitionAct extends BaseAct {

    @BindView(2131493319)
    TitleView titleView;
    @BindView(R.layout.frag_trade_bank)
    FrameLayout frameLayout;

    @Override
    protected int getLayoutId() {
        return AccountResources.LayoutRes.act_empty;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreateView() {
        // emptyView comes from BaseAct. frameLayout must already be bound here, or this call
        // fails.
        frameLayout.addView(emptyView);
        emptyView.setEmptyState(11);

    }

    @Override
    protected void bindListeners() {
        titleView.setOnTitleViewOnClickListener(position -> onTitleViewClick(position));
    }


    private void onTitleViewClick(int position) {
        switch (position) {
            case 0:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife searches the window's decor view, so it finds these views only once the
        // content view exists.
        ButterKnife.bind(this);
    }

}
