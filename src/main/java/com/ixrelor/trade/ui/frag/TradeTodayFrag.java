/*
 * Fragment that lists today's deals in a RecyclerView under three tab labels. initView sets up the
 * tabs and the adapter, and initData calls onRefresh, which asks the presenter for deals.
 * onTodayDealsLoaded reverses the list and fills the adapter, and onLoadFinished switches to the
 * empty state when nothing is listed.
 */
package com.ixrelor.trade.ui.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.adapter.TodayDealAdapter;
import com.ixrelor.trade.bean.DealInfo;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.presenter.TradeTodayPresenter;
import com.ixrelor.trade.mvp.view.TradeTodayView;

import java.util.Collections;
import java.util.List;

/**
 * Description: " 今日 "界面
 */
public class TradeTodayFrag extends BaseFrag<TradeTodayPresenter, TradeModule> implements TradeTodayView {

    @BindView(2131493471)
    TextView tab;
    @BindView(2131493472)
    TextView tab1;
    @BindView(2131493473)
    TextView tab2;
    @BindView(2131493359)
    RecyclerView recyclerView;
    /**
     * Tab labels from a string array; it needs at least three entries, or initTabs throws.
     */
    private String[] titles;
    private TodayDealAdapter adapter;

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layout.frag_trade_child;
    }

    @Override
    protected void initView() {
        initTabs();
        adapter = new TodayDealAdapter();
        // emptyView comes from the base fragment and is handed to the adapter for when it has no
        // rows.
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((parent, view, position) -> onItemClick(parent, view, position));
    }

    private static void onItemClick(BaseRecyclerAdapter parent, View view, int position) {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Nothing is queried while the presenter is null.
        if (presenter != null) {
            presenter.queryTodayDeals();
        }
    }

    @Override
    public void onTodayDealsLoaded(List<DealInfo> list) {
        // Reverses the caller's list in place before handing it over, so the adapter shows it in
        // the opposite order.
        Collections.reverse(list);
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        if (adapter != null && adapter.getData().isEmpty()) {
            // Empty state 0 is set only when the adapter is still empty after loading.
            emptyView.setEmptyState(0);
        }
    }

    private void initTabs() {
        titles = getResources().getStringArray(ResourceIds.Array.str_today_tab);
        tab.setText(titles[0]);
        tab1.setText(titles[1]);
        tab2.setText(titles[2]);
    }

}
