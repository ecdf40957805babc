/*
 * Lists a master's trade history in a pull-to-refresh recycler with paging. The arguments carry
 * the master id and a product type, and the type picks the row layout for DemoTradeHistoryAdapter.
 * The first lazy load fetches page one unless the presenter reports it has already loaded. Later
 * pages come from the adapter's load-more callback, and showHistory receives each result together
 * with a flag saying whether it was a refresh.
 */
package com.ixrelor.tradelive.ui.frag;

import android.os.Bundle;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.pulltorefresh.CustomRecycleView;
import com.ixrelor.base.ui.view.pulltorefresh.OnRefreshListener;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.tradelive.R2;
import com.ixrelor.tradelive.TradeliveRes;
import com.ixrelor.tradelive.adapter.DemoTradeHistoryAdapter;
import com.ixrelor.tradelive.bean.MasterTradeHistoryInfo;
import com.ixrelor.tradelive.mvp.MasterContract;
import com.ixrelor.tradelive.mvp.TradeLiveModel;

import java.util.List;

public class MasterHistoryFrag extends BaseLazyFrag<MasterContract.HistoryPresenter, TradeLiveModel> implements MasterContract.HistoryView {

    @BindView(R2.id.refresh_layout)
    PullToRefreshCustomRecyclerView refreshLayout;
    /**
     * Not bound directly; initView takes it from refreshLayout.
     */
    CustomRecycleView recycleView;
    private DemoTradeHistoryAdapter adapter;

    private String masterId;
    private int productType;

    public static MasterHistoryFrag newInstance(String id, int pType) {
        MasterHistoryFrag instance = new MasterHistoryFrag();
        Bundle arg = new Bundle();
        arg.putString("masterId", id);
        arg.putInt("ptype", pType);
        instance.setArguments(arg);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return TradeliveRes.layout.frag_tradelive_recycleview;
    }

    @Override
    protected void initView() {
        // Must run before initData, which attaches the adapter to this view.
        recycleView = refreshLayout.getCustomRecycleView();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Skips the request once the presenter reports it has loaded, so returning to the tab does
        // not fetch again.
        if (!presenter.hasLoaded()) {
            requestHistory(true);
        }
    }

    private void requestHistory(boolean pullToRefresh) {
        presenter.loadHistory(masterId, pullToRefresh);
    }

    @Override
    protected void initData() {
        productType = getArguments().getInt("ptype");
        masterId = getArguments().getString("masterId");
        // Product type 2 uses the child row layout and any other value the CFD history layout; the
        // adapter starts with no data.
        adapter = new DemoTradeHistoryAdapter(productType, productType == 2 ? TradeliveRes.layout.item_demotrade_child : TradeliveRes.layout.item_demotrade_cfdhistory, null);
        adapter.setEmptyView(emptyView);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Needs the adapter that initData created.
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false marks this as a next-page request rather than a refresh.
                requestHistory(false);
            }
        }, recycleView);
        refreshLayout.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns paging back on before reloading page one, so load-more can fire again
                // after a refresh.
                adapter.setEnableLoadMore(true);
                requestHistory(true);
            }
        });
    }

    @Override
    public void showHistory(boolean pullToRefresh, List<MasterTradeHistoryInfo> datas) {
        // Only a refresh started the pull spinner, so only a refresh stops it; the same flag is
        // passed to setData with the page.
        if (pullToRefresh) {
            refreshLayout.refreshComplete();
        }
        adapter.setData(datas, pullToRefresh);
    }
}
