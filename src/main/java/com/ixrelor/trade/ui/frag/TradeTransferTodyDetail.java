/*
 * Lists the current day's transfer records in a lazily loaded fragment that acts as the view side
 * of TransferDetailPresenter. The first lazy load asks the presenter for the column titles, and
 * every page show or refresh asks it for the list. The presenter answers through showTabs and
 * showTransferList. These fill the four-column header row and hand the records to a
 * TodayTransferAdapter inside a pull-to-refresh recycler.
 */
package com.ixrelor.trade.ui.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.pulltorefresh.CustomRecycleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.adapter.TodayTransferAdapter;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.presenter.TransferDetailPresenter;
import com.ixrelor.trade.mvp.view.TransferDetailView;
import com.ixrelor.trade.bean.TodayTransferInfo;

import java.util.List;

/**
 * 当日转账明细
 */
public class TradeTransferTodyDetail extends BaseLazyFrag<TransferDetailPresenter, TradeModule> implements TransferDetailView {

    @BindView(2131493236)
    LinearLayout llTab;
    @BindView(2131493471)
    TextView tab;
    @BindView(2131493472)
    TextView tab1;
    @BindView(2131493473)
    TextView tab2;
    @BindView(2131493474)
    TextView tab3;
    @BindView(2131493327)
    PullToRefreshCustomRecyclerView ptrRecyclerView;

    CustomRecycleView recycleView;
    TodayTransferAdapter adapter;

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.frag_trade_trf;
    }

    @Override
    protected void initView() {
        this.ptrRecyclerView.setCanRefresh(false);
        recycleView = ptrRecyclerView.getCustomRecycleView();
        recycleView.setEmptyImageRes(ResourceIds.mipmap.ic_empty_content);
        adapter = new TodayTransferAdapter();
        adapter.setEmptyView(emptyView);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        presenter.loadTabs();
    }


    @Override
    public void onPageShow() {
        super.onPageShow();
        // The list is reloaded each time the page becomes visible, not only on the first lazy
        // load, so returning to the tab brings the day's records up to date.
        onRefresh();
    }

    @Override
    protected void initListener() {
        ptrRecyclerView.setRefreshListener(this::onRefresh);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadTransferList();
    }

    @Override
    public void showTabs(String[] tabStrs) {
        llTab.setVisibility(View.VISIBLE);
        tab.setText(tabStrs[0]);
        tab1.setText(tabStrs[1]);
        tab2.setText(tabStrs[2]);
        tab3.setText(tabStrs[3]);
    }

    @Override
    public void showTransferList(List<TodayTransferInfo> list) {
        // The adapter's rows are replaced with the new list, then the load-more and refresh
        // indicators are both ended so the view stops showing progress.
        adapter.setNewData(list);
        recycleView.setLoadComplete(true);
        ptrRecyclerView.refreshComplete();
    }

    @Override
    public void checkEmptyState() {
        // The empty view is set to state 0 only when an adapter exists and holds no rows; before
        // initView creates the adapter, nothing happens.
        if (adapter != null && (adapter == null || adapter.getData().isEmpty())) {
            emptyView.setEmptyState(0);
        }
    }
}
