/*
 * Shows the deals of one margin account in a list. initView asks the presenter for the column
 * titles, which come back through setTabTitles, and sets up the adapter. lazyLoad and the
 * registered refresh listener both go through onRefresh, which requests deals for the marginId
 * read from the arguments. onDealListLoaded reverses the result, hands it to the adapter and ends
 * every loading indicator.
 */
package com.ixrelor.demotrade.ui.frag.futu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.pulltorefresh.CustomRecycleView;
import com.ixrelor.base.ui.view.pulltorefresh.OnRefreshListener;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.adapter.TradeTodayAdapter;
import com.ixrelor.demotrade.bean.trade.DealDetailInfo;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.mvp.TradeContract;

import java.util.Collections;
import java.util.List;

/**
 * 成交界面
 */
public class FutuDealFrag extends BaseLazyFrag<TradeContract.DealPresenter, DemoTradePresenter> implements OnRefreshListener, TradeContract.DealView {


    @BindView(AppResources.DemoTradeIds.ptr_recyclerView)
    PullToRefreshCustomRecyclerView ptrRecyclerView;
    @BindView(AppResources.DemoTradeIds.tab)
    TextView tab;
    @BindView(AppResources.DemoTradeIds.tab1)
    TextView tab1;
    @BindView(AppResources.DemoTradeIds.tab2)
    TextView tab2;
    @BindView(AppResources.DemoTradeIds.tab3)
    TextView tab3;
    CustomRecycleView recycleView;
    TradeTodayAdapter adapter;

    private long loginId;
    private long marginId;


    /**
     * Stores login and marginId under the keys that initData reads back.
     */
    public static FutuDealFrag newInstance(long login, long marginId) {
        FutuDealFrag fragment = new FutuDealFrag();
        Bundle arg = new Bundle();
        arg.putLong("login", login);
        arg.putLong("marginId", marginId);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return AppResources.DemoTradeLayouts.frag_demotrade_recycler;
    }

    @Override
    protected void initView() {
        // Pull refresh is switched off here, while initListener still registers this fragment as
        // the refresh listener.
        ptrRecyclerView.setCanRefresh(false);
        // Titles are requested while building the view; setTabTitles only touches the header
        // views, which are bound by this point.
        presenter.initTabTitles();
        recycleView = ptrRecyclerView.getCustomRecycleView();
        recycleView.setEmptyImageRes(AppResources.DemoTradeMipmaps.ic_empty_content);
        adapter = new TradeTodayAdapter();
        recycleView.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        loginId = arguments.getLong("login");
        marginId = arguments.getLong("marginId");
    }

    @Override
    protected void initListener() {
        ptrRecyclerView.setRefreshListener(this);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Both the first display and a refresh use this single request.
        presenter.loadDealList(marginId);
    }

    @Override
    public void setTabTitles(String[] tabs) {
        // Needs at least three titles: entries 0, 1 and 2 go to tab, tab1 and tab3, and tab2 is
        // hidden.
        tab.setText(tabs[0]);
        tab1.setText(tabs[1]);
        tab2.setVisibility(View.GONE);
        tab3.setText(tabs[2]);
    }


    @Override
    public void onDealListLoaded(boolean show, List<DealDetailInfo> dealDetailInfo) {
        // Reverses the received list in place, so the same list object is reordered before the
        // adapter gets it; a null list would throw here.
        Collections.reverse(dealDetailInfo);
        if (adapter != null) {
            adapter.setData(dealDetailInfo);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Ends both the list's load state and any pull refresh still running.
        finishRefresh();

    }

    @Override
    public void onLoadFailed(boolean success, String msg) {

    }

    @Override
    public void finishRefresh() {
        // The null checks let this run before initView or after the views are unbound.
        if (recycleView != null) {
            recycleView.setLoadComplete(true);
        }

        if (ptrRecyclerView != null) {
            ptrRecyclerView.refreshComplete();
        }

    }
}
