/*
 * Shows open CFD positions for one margin account and keeps their floating profit current from
 * live ticks. onLazyLoad asks the presenter for holdings. When the list is non-empty, showData
 * fills the adapter, totals the profits, posts that total on the EventBus and sends the set of
 * held symbols through RequestManager. Tick events then arrive on the main thread, and for each
 * tick updateTickProfits reprices the matching holdings in the presenter's list, recomputes the
 * total and posts it again. Tapping a row opens HoldingDetailActivity with that holding.
 */
package com.ixrelor.demotrade.ui.frag.cfd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.fastjson.JSON;
import com.ixrelor.base.bean.hq.AppCacheDataContext;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.callback.DataCallback;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.pulltorefresh.CustomRecycleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.base.ui.view.pulltorefresh.adapter.BaseRecyclerAdapter;
import com.ixrelor.demotrade.R2;
import com.ixrelor.demotrade.adapter.cfd.CFDHoldingAdapter;
import com.ixrelor.demotrade.bean.trade.HoldingDetailInfo;
import com.ixrelor.demotrade.bean.trade.HoldingProfitInfo;
import com.ixrelor.demotrade.mvp.TradeContract;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.ui.HoldingDetailActivity;
import com.ixrelor.demotrade.util.DoubleParseUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des 持仓查询列表
 */
public class CFDTradeHoldFrag extends BaseLazyFrag<TradeContract.HoldingView, DemoTradePresenter> implements DataCallback, TradeContract.TradeListView {

    /**
     * The second argument is stored under "marginId". It keys the holdings query and is attached
     * to every posted profit total.
     */
    public static CFDTradeHoldFrag newInstance(long loginId, long marginId) {
        CFDTradeHoldFrag fragment = new CFDTradeHoldFrag();
        Bundle b = new Bundle();
        b.putLong("login", loginId);
        b.putLong("marginId", marginId);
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
    @BindView(R2.id.line)
    View lineView;
    CustomRecycleView recyclerView;
    private CFDHoldingAdapter adapter;
    private long loginId;
    private long marginId;
    /**
     * Running sum of every holding's profit. It is rebuilt from zero by each showData with a
     * non-empty list and by each tick, and postTotalProfit publishes it.
     */
    private double totalProfit;

    @Override
    protected int getLayoutId() {
        return AppResources.DemoTradeLayouts.frag_demotrade_recycler;
    }

    @Override
    protected void initViews() {
        tab.setText("品种/建仓");
        tab1.setText("方向/手数");
        tab2.setText("开仓/现价");
        tab3.setText("浮动盈亏");
        ptrRecyclerView.setCanRefresh(false);
        // The header and divider are made visible in code here, so their visibility in the layout
        // file does not decide whether they show.
        llTabs.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        recyclerView = ptrRecyclerView.getCustomRecycleView();
        adapter = new CFDHoldingAdapter();
        // emptyView is inherited from the base fragment. The adapter is given it so that it can
        // show that state when there are no holdings.
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loginId = getArguments().getLong("login");
        marginId = getArguments().getLong("marginId");
    }

    // Event 2002 carries a list of new ticks
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // Ticks are dropped while the fragment is not visible, so prices shown stay as they were
        // until a tick arrives after it becomes visible again.
        if (!isFragmentVisible()) {
            return;
        }
        if (2002 == message.getCode()) {
            // The unchecked cast assumes code 2002 always carries a List of TickInfo. Any other
            // payload type fails at the cast.
            List<TickInfo> list = (List<TickInfo>) message.getData();
            if(list == null || list.isEmpty()){
                return;
            }
            for (int i = 0, size = list.size(); i < size; i++) {
                TickInfo tickInfo = (TickInfo) list.get(i);
                updateTickProfits(tickInfo);
            }
        }
    }

    private void updateTickProfits(TickInfo info) {
        if (info == null) {
            return;
        }
        // The tick is cached globally before repricing, whether or not any holding uses its
        // symbol.
        AppCacheDataContext.setTickInfo(info);
        List<HoldingDetailInfo> holdings = presenter.getHoldings();
        boolean isUpdate = false;
        // The total restarts at zero and adds every holding, matched or not, so unmatched
        // positions count with their last stored profit. For example, with holding A at 10 and B
        // at 5, a tick that reprices A to 12 gives a total of 17.
        totalProfit = 0;
        for (HoldingDetailInfo h : holdings) {
            if (h.getSymbol().equals(info.getSymbol())) {
                isUpdate = true;
                double curPrice;
                // even direction is valued at the ask price, odd at the bid price
                if (h.getEntrustBs() % 2 == 0) {
                    curPrice = info.getAsk();
                } else {
                    curPrice = info.getBid();
                }
                double profit = DoubleParseUtils.calcProfit(h.getOpenPrice(), curPrice,
                        h.getEntrustBs(), h.getCurrentAmount(), h.getContractSize(), null);
                h.setProfit(profit);
                h.setCurPrice(curPrice);
            }
            totalProfit += h.getProfit();
        }
        // The total is posted after every non-null tick, even when no holding matched, but the
        // list is redrawn only when at least one holding matched.
        postTotalProfit(totalProfit);
        if (isUpdate) {
            adapter.notifyDataSetChanged();
        }
    }

    private void postTotalProfit(double total) {
        // The payload carries the margin id along with the total, so a listener can tell which
        // account the total belongs to.
        EventBus.getDefault().post(new EventMessage(200000, new HoldingProfitInfo(marginId, total, 0.0D)));
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Only marginId is sent. The holdings come back through showData.
        presenter.queryHoldings(marginId);
    }

    @Override
    protected void setListeners() {
        // adapter is created in initViews, so initViews must run before this method.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // A null item at the tapped position is ignored. Otherwise the holding is cast to
                // Serializable and passed under "detailInfo", so HoldingDetailInfo must be
                // Serializable for the cast to succeed.
                if (adapter.getItem(position) != null) {
                    Intent intent = new Intent(activity, HoldingDetailActivity.class);
                    intent.putExtra("detailInfo", (Serializable) adapter.getItem(position));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onError(boolean isRefresh, String msg) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void subscribeSymbols() {
        // Returns early if this public contract method is called before the presenter exists.
        if(presenter == null){
            return;
        }
        Set<String> set = presenter.getSymbols();
        // Nothing is sent for a null or empty set. Otherwise the symbols go out as a JSON array,
        // with 2 as the first argument of send.
        if (set != null && !set.isEmpty()) {
            RequestManager.getInstance().send(2, JSON.toJSONString(set));
        }
    }

    @Override
    public void showData(boolean isRefresh, List<HoldingDetailInfo> holdings) {
        // The adapter gets the list even when it is null or empty, which clears the rows.
        // Totalling, finishRefresh and symbol subscription happen only for a non-empty list. For
        // example, two holdings with profits 3.5 and -1.5 post a total of 2.0.
        adapter.setData(holdings);
        adapter.notifyDataSetChanged();
        if (holdings != null && !holdings.isEmpty()) {
            totalProfit = 0.0D;
            for (int i = 0; i < holdings.size(); i++) {
                HoldingDetailInfo h = holdings.get(i);
                totalProfit += h.getProfit();
            }
            postTotalProfit(totalProfit);
            finishRefresh();
            subscribeSymbols();
            if(holdings == null || holdings.isEmpty()){
                emptyView.setEmptyState(View.INVISIBLE);
            }
        }
    }

    @Override
    public void finishRefresh() {
        // recyclerView is not null-checked, so this must not run before initViews has assigned it.
        recyclerView.setLoadComplete(true);
    }
}
