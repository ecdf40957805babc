/*
 * Wallet detail screen that lists WalletDetailBean rows from the presenter in a vertical list.
 * BaseAct's empty view is attached to the adapter, and state 0 is shown when there are no rows.
 * The back title button closes the page.
 */
package com.ixrelor.account.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountResources.LayoutRes;
import com.ixrelor.account.adapter.WalletDetailAdapter;
import com.ixrelor.account.bean.WalletDetailBean;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.WalletDetailPresenter;
import com.ixrelor.account.mvp.view.WalletDetailView;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;

import java.util.List;

@Route(path = "/account/wallet/detail")
public class WalletDetailAct extends BaseAct<WalletDetailPresenter, AccountModel> implements WalletDetailView {
    @BindView(2131493319)
    TitleView titleView;
    @BindView(R.layout.view_demotrade_hold_service_price)
    RecyclerView recyclerView;

    WalletDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return LayoutRes.act_wallet_detail;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created in initViews, before initData starts the load, so showDetails
        // always has a target.
        adapter = new WalletDetailAdapter();
        // The adapter is given BaseAct's empty view to display when it holds no rows.
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter.loadDetails();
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

    @Override
    public void showDetails(List<WalletDetailBean> details) {
        // A null result leaves the rows already shown untouched.
        if (details != null) {
            adapter.setData(details);
        }
    }

    @Override
    public void showEmptyIfNeeded() {
        // After the base handling, state 0 is set only when the adapter has no list or an empty
        // one.
        super.showEmptyIfNeeded();
        if (adapter != null && (adapter.getData() == null || adapter.getData().isEmpty())) {
            emptyView.setEmptyState(0);
        }
    }
}
