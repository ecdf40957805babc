/*
 * Shows the paged entrust history of one margin account, with pull-to-refresh and load-more.
 * initData reads the account ids and starts the first load. A refresh calls loadEntrusts with true
 * and load-more calls it with false; the presenter answers through showEntrusts, which hands the
 * page and its canLoadMore flag to the adapter, and onLoadFinished, which closes the refresh and
 * sets the empty state.
 */
package com.ixrelor.demotrade.ui.frag.futu;

import android.os.Bundle;

import butterknife.BindView;

import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.pulltorefresh.CustomRecycleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.adapter.HisEntAdapter;
import com.ixrelor.demotrade.bean.HisEntBean;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.mvp.presenter.TradeHisEntPresenter;
import com.ixrelor.demotrade.mvp.view.TradeHisEntView;

import java.util.List;

/**
 * 模拟交易记录报单
 */
public class TradeHisEntFrag extends BaseFrag<TradeHisEntPresenter, DemoTradePresenter> implements TradeHisEntView {

    @BindView(AppResources.DemoTradeIds.pullToRefreshview)
    PullToRefreshCustomRecyclerView pullToRefreshview;
    CustomRecycleView recyclerView;
    private List<HisEntBean> entries;
    private HisEntAdapter adapter;

    private long login;
    private long marginId;

    public static TradeHisEntFrag newInstance(long login, long marginId) {
        TradeHisEntFrag frag = new TradeHisEntFrag();
        Bundle bundle = new Bundle();
        bundle.putLong("login", login);
        bundle.putLong("marginId", marginId);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.DemoTradeLayouts.frag_his_order;
    }

    @Override
    protected void initView() {
        recyclerView = this.pullToRefreshview.getCustomRecycleView();
        adapter = new HisEntAdapter();
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        login = bundle.getLong("login");
        marginId = bundle.getLong("marginId");

        // Loading starts only after both ids are read, so the first request carries the real
        // marginId and login.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (adapter != null) {
            // Load-more is switched off before each refresh request; canLoadMore from the next
            // showEntrusts call reaches the adapter through setPageData.
            adapter.setEnableLoadMore(false);
        }
        if (presenter != null) {
            presenter.loadEntrusts(true, marginId, login);
        }
    }

    @Override
    protected void initListener() {
        // The load-more listener needs the recycler view, so it is only registered once initView
        // has set it.
        if (recyclerView != null) {
            adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        }
        pullToRefreshview.setRefreshListener(() -> refresh());
    }

    private void loadMore() {
        if (presenter != null) {
            presenter.loadEntrusts(false, marginId, login);
        }
    }

    private void refresh() {
        onRefresh();
    }

    @Override
    public void showEntrusts(List<HisEntBean> entrusts, boolean canLoadMore) {
        this.entries = entrusts;
        if (adapter != null) {
            adapter.setPageData(entrusts, canLoadMore);
        }
    }

    @Override
    public void onLoadFinished(boolean success) {
        // refreshComplete is called only for a successful load, while the empty-state check below
        // runs either way.
        if (success) {
            pullToRefreshview.refreshComplete();
        }
        if (adapter == null) {
            return;
        }
        // Null or empty adapter data after a load shows empty state 0.
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            emptyView.setEmptyState(0);
        }
    }
}
