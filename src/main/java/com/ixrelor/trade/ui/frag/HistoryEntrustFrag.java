/*
 * Shows a date-bounded list of past entrust records in a horizontally scrolling table with a
 * header row. newInstance stores the start and end dates in the arguments, and initData reads them
 * back and sets up the header and adapter. lazyLoad, onRefresh and updateDateRange all ask the
 * presenter to load history for the stored range. The presenter answers through showHistory with
 * the rows and through onLoadFinished when the request ends.
 */
package com.ixrelor.trade.ui.frag;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.HRecyclerView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.trade.R2;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.adapter.HistoryEntrusAdapter;
import com.ixrelor.trade.bean.HisEntrustInfo;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.presenter.HistoryEntrustPresenter;
import com.ixrelor.trade.mvp.view.HistoryEntrustView;

import java.util.Collections;
import java.util.List;

public class HistoryEntrustFrag extends BaseLazyFrag<HistoryEntrustPresenter, TradeModule> implements HistoryEntrustView {
    private String startDate;
    private String endDate;
    @BindView(R2.id.pull_to_refreshview)
    PullToRefreshAdapterView pullToRefreshview;
    @BindView(R2.id.hRecyclerView)
    HRecyclerView hRecyclerView;
    private HistoryEntrusAdapter historyAdapter;
    /**
     * The keys "start_date" and "end_date" must match the ones read in initData. A fragment built
     * any other way reaches initData with no arguments.
     */
    public static HistoryEntrustFrag newInstance( String beginTime, String endTime){

        HistoryEntrustFrag fragment = new HistoryEntrustFrag();

        Bundle args = new Bundle();
        args.putString("start_date",beginTime);
        args.putString("end_date",endTime);
        fragment.setArguments(args);
        
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.frag_trade_history;
    }

    @Override
    protected void initData() {
        // getArguments() returns null when no arguments were set, so this relies on creation
        // through newInstance.
        startDate = getArguments().getString("start_date");
        endDate = getArguments().getString("end_date");
        // The pull gesture is turned off here, so loads come from lazyLoad and updateDateRange.
        pullToRefreshview.setCanRefresh(false);
        hRecyclerView.setHeaderBgColor(ContextCompat.getColor(context, ResourceIds.color.list_normal));
        hRecyclerView.setHeaderListData(getResources().getStringArray(ResourceIds.array.str_his_entrust_item));
        hRecyclerView.setHeaderBgColor(ContextCompat.getColor(context, ResourceIds.color.list_normal));
        hRecyclerView.setHeaderListData(getResources().getStringArray(ResourceIds.array.str_his_entrust_item));
        historyAdapter = new HistoryEntrusAdapter();
        historyAdapter.setEmptyView(emptyView);
        historyAdapter.setMode(1);
        hRecyclerView.setAdapter(historyAdapter);
    }

    private void refresh(){
        onRefresh();
    }
    @Override
    protected void initListeners() {
        pullToRefreshview.setRefreshListener(this::refresh);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first load happens when the base class decides the fragment is visible. It goes
        // through onRefresh, so the base refresh step runs before the presenter is asked.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadHistory(startDate, endDate);
    }

    @Override
    public void showHistory(List<HisEntrustInfo> list) {
        // Reverses the presenter's list in place, so rows are shown in the opposite order to the
        // one received; for example [a, b, c] is shown as c, b, a. The adapter then holds that
        // same reversed list.
        Collections.reverse(list);
        historyAdapter.setData(list);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // The views may already be unbound when the load ends, hence the null check. The spinner
        // is only stopped if it is still running.
        if(pullToRefreshview != null && pullToRefreshview.isRefreshing()){
            pullToRefreshview.refreshComplete();
        }
        // A null or empty data set switches the shared empty view to state 0 once loading has
        // finished.
        if(historyAdapter != null && (historyAdapter.getData() == null || historyAdapter.getData().isEmpty())){
            emptyView.setEmptyState(0);
        }
    }

    @Override
    public void updateDateRange(String startDatetime, String endDatetime) {
        // The new range is kept so that later refreshes reuse it. The load is started directly,
        // without the base onRefresh step that onRefresh runs.
        this.startDate = startDatetime;
        this.endDate = endDatetime;
        presenter.loadHistory(startDate, endDate);
    }
}
