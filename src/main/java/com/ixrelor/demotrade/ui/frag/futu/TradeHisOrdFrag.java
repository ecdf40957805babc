/*
 * Shows the paged history of filled orders for one margin account, with pull-to-refresh and
 * load-more, and sets its own header labels on the shared frag_his_order layout. It binds its
 * views with its own ButterKnife Unbinder in onCreateView and releases them in onDestroyView. A
 * refresh calls loadOrders with true and load-more calls it with false; the presenter answers
 * through showOrders, which passes the page and canLoadMore to the adapter, and onLoadFinished.
 */
package com.ixrelor.demotrade.ui.frag.futu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.pulltorefresh.CustomRecycleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.adapter.HisOrderAdapter;
import com.ixrelor.demotrade.bean.HisOrderInfo;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.mvp.presenter.TradeHisOrdPresenter;
import com.ixrelor.demotrade.mvp.view.TradeHisOrdView;

import java.util.List;

/**
 * 模拟交易记录成交
 */
public class TradeHisOrdFrag extends BaseFrag<TradeHisOrdPresenter, DemoTradePresenter> implements TradeHisOrdView{
    @BindView(AppResources.DemoTradeIds.pullToRefreshview)
    PullToRefreshCustomRecyclerView pullToRefreshview;
    @BindView(AppResources.DemoTradeIds.tv1)
    TextView tv1;
    @BindView(AppResources.DemoTradeIds.tv2)
    TextView tv2;
    @BindView(AppResources.DemoTradeIds.tv3)
    TextView tv3;
    @BindView(AppResources.DemoTradeIds.tv4)
    TextView tv4;

    private HisOrderAdapter adapter;
    CustomRecycleView recyclerView;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private long login;
    private long marginId;

    public static TradeHisOrdFrag newInstance(long login, long marginId) {
        TradeHisOrdFrag frag = new TradeHisOrdFrag();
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
        // The header columns read contract/date, volume/type and fill price/fee; the third column
        // is hidden.
        tv1.setText("合约/日期");
        tv2.setText("成交量/类型");
        tv3.setVisibility(View.GONE);
        tv4.setText("成交价/手续费");
        recyclerView = pullToRefreshview.getCustomRecycleView();
        adapter = new HisOrderAdapter();
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        login = bundle.getLong("login");
        marginId = bundle.getLong("marginId");

        // The first load runs as soon as the arguments are read, so both ids are set before the
        // request.
        onRefresh();
    }

    private void reload() {
        onRefresh();
    }

    @Override
    protected void initListener() {
        // A pull-down goes through reload to onRefresh, which calls loadOrders with true.
        pullToRefreshview.setRefreshListener(() -> reload());
        // Load-more is registered only when initView has created both the adapter and the recycler
        // view.
        if (adapter != null && recyclerView != null) {
            adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        }
    }

    private void loadMore() {
        if (presenter != null) {
            presenter.loadOrders(false, marginId, login);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (presenter != null) {
            presenter.loadOrders(true, marginId, login);
        }
    }

    @Override
    public void showOrders(List<HisOrderInfo> orders, boolean canLoadMore) {
        if (adapter != null) {
            adapter.setPageData(orders, canLoadMore);
        }
    }

    @Override
    public void onLoadFinished(boolean success) {
        // refreshComplete runs only after a successful load; the empty-state check runs either way
        // and sets state 0 when the adapter holds no rows.
        if (success) {
            pullToRefreshview.refreshComplete();
        }
        if (adapter == null) {
            return;
        }
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            emptyView.setEmptyState(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the root view first, and ButterKnife then binds the @BindView
        // fields to it, so binding has to follow the super call.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields, so no code here should touch them after this point.
        unbinder.unbind();
    }
}
