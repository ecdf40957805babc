/*
 * Shows historical trades for a date range in a horizontally scrollable table. The range comes
 * from the arguments built by newInstance and can later be replaced through setDateRange or the
 * activity's date listener. Pull-to-refresh, becoming visible and a range change all ask the
 * presenter to load the current range. The presenter answers through showHistory with the rows,
 * and onLoadComplete ends the refresh spinner and switches to the empty state when no rows are
 * held.
 */
package com.ixrelor.trade.ui.frag;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.ixrelor.base.adapter.helper.RecyclerViewHelper;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.HRecyclerView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.trade.adapter.TradeHistoryAdapter;
import com.ixrelor.trade.mvp.presenter.TradeHistoryPresenter;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.view.TradeHistoryView;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.bean.HisTradeInfo;
import com.ixrelor.trade.ui.TradeHistoryAct;

import java.util.Collections;
import java.util.List;

public class TradeHistoryFrag extends BaseLazyFrag<TradeHistoryPresenter, TradeModule> implements TradeHistoryView, TradeHistoryAct.DateRangeListener {

    @BindView(ResourceIds.id.hRecyclerView)
    HRecyclerView hRecyclerView;

    @BindView(ResourceIds.id.pull_to_refreshview)
    PullToRefreshAdapterView pullToRefreshview;
    /**
     * Adapter for the table; created in initView, so it is null before the view is set up, which
     * onLoadComplete checks for.
     */
    private TradeHistoryAdapter adapter;
    /**
     * Current query range, first read from the arguments in initData and later replaced by
     * setDateRange; passed to the presenter unchanged as strings.
     */
    private String startDate;
    private String endDate;

    /**
     * Packs both dates into the arguments under the keys initData reads. A fragment not created
     * here has no arguments, so initData would fail on it.
     */
    public static TradeHistoryFrag newInstance(String startDate, String endDate) {
        TradeHistoryFrag fragment = new TradeHistoryFrag();
        Bundle bundle = new Bundle();
        bundle.putString("start_date", startDate);
        bundle.putString("end_date", endDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取布局文件id
     *
     * @return 布局文件id
     */
    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.frag_trade_history;
    }

    @Override
    protected void initView() {
        hRecyclerView.setHeaderBgColor(ContextCompat.getColor(context, ResourceIds.color.list_normal));
        hRecyclerView.setHeaderListData(getResources().getStringArray(ResourceIds.array.str_his_trading_item));
        adapter = new TradeHistoryAdapter();
        adapter.setEmptyView(emptyView);
        adapter.setMode(1);
        hRecyclerView.setAdapter(adapter);
        // Set last, this helper-built view replaces the shared empty view given above as the
        // adapter's empty view.
        adapter.setEmptyView(new RecyclerViewHelper(hRecyclerView.getRecyclerView()).createView());
    }

    @Override
    protected void initData() {
        startDate = getArguments().getString("start_date");
        endDate = getArguments().getString("end_date");
        hRecyclerView.setHeaderBgColor(ContextCompat.getColor(context, ResourceIds.color.list_normal));
        hRecyclerView.setHeaderListData(getResources().getStringArray(ResourceIds.array.str_his_trading_item));
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh goes through refreshData into onRefresh, so it uses the same load path
        // as becoming visible.
        pullToRefreshview.setRefreshListener(this::refreshData);
    }

    private void refreshData() {
        onRefresh();
    }

    /**
     * Reloads each time the fragment becomes visible, in addition to pull-to-refresh.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadHistory(startDate, endDate);
    }

    @Override
    public void showHistory(List<HisTradeInfo> data) {
        // Reverses the presenter's list in place, so the caller's list changes too and the adapter
        // shows the rows in the opposite order. For example, [a, b, c] becomes [c, b, a].
        Collections.reverse(data);
        adapter.setNewData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Only stops the spinner if a pull is actually in progress; loads triggered by visibility
        // or a range change have nothing to complete.
        if (pullToRefreshview != null && pullToRefreshview.isRefreshing()) {
            pullToRefreshview.refreshComplete();
        }

        // A null or empty data list after loading puts the shared empty view into state 0.
        if (adapter != null && (null == adapter.getData() || adapter.getData().isEmpty())) {
            emptyView.setEmptyState(0);
        }
    }

    @Override
    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        presenter.loadHistory(startDate, endDate);
    }

    @Override
    public void onDateRangeChanged(String startDate, String endDate) {
        setDateRange(startDate, endDate);
    }
}
