/*
 * Orders screen at /account/order/info that shows only a title and an empty-state view with a
 * no-orders message; it loads nothing. Title bar index 0 closes it.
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

@Route(path = "/account/order/info")
public class OrderInfoAct extends BaseAct {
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
        // The title, empty state 0 and the message are all set here, because initData does nothing
        // for this screen.
        titleView.setTitle("我的订单");
        frameLayout.addView(emptyView);
        emptyView.setEmptyState(0);
        emptyView.setTextView("暂无订单");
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
        // Binds the annotated fields to this activity once the base onCreate has returned.
        ButterKnife.bind(this);
    }


}
