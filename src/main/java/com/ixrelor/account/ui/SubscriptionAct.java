/*
 * Page with only a title and BaseAct's shared empty view placed into a frame layout, set to state
 * 7. The back title button closes it, and it loads no data.
 */
package com.ixrelor.account.ui;

import android.widget.FrameLayout;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountResources.LayoutRes;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;

@Route(path = "/account/subscription")
public class SubscriptionAct extends BaseAct {
    @BindView(2131493319)
    TitleView titleView;
    @BindView(R.layout.frag_trade_bank)
    FrameLayout frameLayout;

    @Override
    protected int getLayoutId() {
        return LayoutRes.act_empty;
    }

    @Override
    protected void initViews() {
        titleView.setTitle("我的订阅");
        // emptyView comes from BaseAct and is added here because this layout holds nothing else.
        frameLayout.addView(emptyView);
        emptyView.setEmptyState(7);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListeners() {
        titleView.setOnTitleViewOnClickListener(this::onTitleClick);
    }

    private void onTitleClick(int index) {
        if (index == 0) {
            this.finish();
        }
    }
}
