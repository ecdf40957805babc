/*
 * Lists closed CFD trades for one margin account, fetching them through the presenter when the
 * fragment is first lazily shown. newInstance stores a login id and a margin id, and initData
 * reads them back. onLazyLoad, pull-to-refresh and load-more all go through loadHistory, which
 * passes a refresh flag and the margin id to the presenter. Results arrive through showData, which
 * hands the list to the adapter, and finishRefresh, which ends the loading indicators.
 */
package com.ixrelor.demotrade.ui.frag.cfd;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.ixrelor.base.ui.contract.ListDataView;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.pulltorefresh.CustomRecycleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.demotrade.R2;
import com.ixrelor.demotrade.adapter.cfd.CFDHistoryAdapter;
import com.ixrelor.demotrade.bean.trade.HoldingDetailInfo;
import com.ixrelor.demotrade.mvp.TradeContract;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.AppResources;

import java.util.List;

public class CFDTradeHistoryFrag extends BaseLazyFrag<TradeContract.HistoryView, DemoTradePresenter> implements ListDataView<HoldingDetailInfo> {

    /**
     * The second argument is stored under the "marginId" key, and that is the id every history
     * query uses.
     */
    public static CFDTradeHistoryFrag newInstance(long loginId, long depositId) {
        CFDTradeHistoryFrag fragment = new CFDTradeHistoryFrag();
        Bundle b = new Bundle();
        b.putLong("login", loginId);
        b.putLong("marginId", depositId);
        fragment.setArguments(b);
        return fragment;
    }

    @BindView(R.layout.popup_quote_event_item)
    LinearLayout llTabs;
    @BindView(R2.id.tab)
    TextView tab;
    @BindView(R2.id.tab1)
    TextView tab1;
    @BindView(R2.id.tab2)
    TextView tab2;
    @BindView(R2.id.tab3)
    TextView tab3;
    @BindView(R2.id.ptr_recyclerView)
    PullToRefreshCustomRecyclerView ptrRecyclerView;

    CustomRecycleView recyclerView;
    private CFDHistoryAdapter adapter;
    private long loginId;
    private long marginId;

    @Override
    protected int getLayoutId() {
        return AppResources.DemoTradeLayouts.frag_demotrade_recycler;
    }

    @Override
    protected void initViews() {
        tab.setText("品种/平仓");
        tab1.setText("方向/手数");
        tab2.setText("开仓/平仓");
        tab3.setText("盈亏");
        ptrRecyclerView.setCanRefresh(false);
        // recyclerView is the inner list of the pull-to-refresh wrapper. setListeners dereferences
        // it, so initViews must run before setListeners.
        recyclerView = ptrRecyclerView.getCustomRecycleView();
        adapter = new CFDHistoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // getLong yields 0 when a key is absent.
        loginId = getArguments().getLong("login");
        marginId = getArguments().getLong("marginId");
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadHistory(true);
    }

    private void loadHistory(boolean isRefresh){
        // The page number from load-more is not passed on. Only the refresh flag tells a first
        // page apart from a further one.
        presenter.queryHistory(isRefresh, marginId);
    }

    @Override
    protected void setListeners() {
        ptrRecyclerView.setRefreshListener(this::onRefresh);
        recyclerView.setLoadMorePageListener(this::onLoadMore);
    }

    @Override
    public void onError(boolean isRefresh, String msg) {

    }

    public void onRefresh() {
        // Load-more is reset to incomplete before reloading so the list can page again after a
        // refresh. finishRefresh sets it back to complete.
        recyclerView.setLoadComplete(false);
        loadHistory(true);
    }

    private void onLoadMore(int page) {
        loadHistory(false);
    }

    @Override
    public void showData(boolean isRefresh, List<HoldingDetailInfo> dataList) {
        // The new list replaces the adapter data whatever isRefresh is, so a load-more result is
        // not appended here.
        adapter.setData(dataList);
    }

    @Override
    public void finishRefresh() {
        // The null checks keep this callback from crashing if it arrives after unbind has cleared
        // ptrRecyclerView, or before initViews has set recyclerView.
        if (recyclerView != null) {
            recyclerView.setLoadComplete(true);
        }
        if (ptrRecyclerView != null) {
            ptrRecyclerView.refreshComplete();
        }
    }
}
