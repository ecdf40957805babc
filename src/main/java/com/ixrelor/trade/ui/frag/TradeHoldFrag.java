/*
 * Shows the user's open positions and keeps their profit figures live from quote pushes. After the
 * presenter delivers the holdings, the fragment sends the codes of those instruments, plus any
 * extra codes, as a quote subscription. Tick events on the event bus then update each matching
 * row's current price and profits. When at least one row matched, the fragment posts summed totals
 * for other screens. Ticks are ignored while the list scrolls or the fragment is hidden, and an
 * empty result posts a separate event.
 */
package com.ixrelor.trade.ui.frag;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.demotrade.util.ProfitCalculator;
import com.ixrelor.trade.adapter.TradeHoldAdapter;
import com.ixrelor.trade.mvp.presenter.TradeHoldPresenter;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.view.TradeHoldView;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.bean.TradeHoldInfo;
import com.ixrelor.trade.bean.TradeInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 持仓界面
 */
public class TradeHoldFrag extends BaseLazyFrag<TradeHoldPresenter, TradeModule> implements TradeHoldView {

    @BindView(ResourceIds.id.recycleView)
    RecyclerView recyclerView;
    @BindView(ResourceIds.id.tab)
    TextView tab;
    @BindView(ResourceIds.id.tab1)
    TextView tab1;
    @BindView(ResourceIds.id.tab2)
    TextView tab2;
    private TradeHoldAdapter adapter;
    /**
     * True while the list is dragged or settling. Ticks arriving then are dropped, not queued, so
     * rows catch up only on the next tick after scrolling stops.
     */
    private boolean isScrolling;
    private String[] tabTitles;

    private double totalHoldIncome;
    private double totalFloatIncome;

    /**
     * Codes subscribed in addition to those of the held rows. setExtraCodes may replace the set
     * with null, which subscribeQuotes tolerates.
     */
    private Set<String> extraCodes = new HashSet<>();

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.frag_trade_child;
    }

    @Override
    protected void initView() {
        initTabs();
        adapter = new TradeHoldAdapter();
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Loads right away once data setup runs; together with the lazy-load flag below, that happens
     * when the base class decides the fragment should load.
     */
    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    isScrolling = false;
                else
                    isScrolling = true;
            }
        });
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    private void onItemClick(BaseRecyclerAdapter adapter1, View view, int position) {
        // Opens the detail route with the tapped row passed as a Parcelable under the key
        // symbolEntity.
        TradeHoldInfo symbolEntity = (TradeHoldInfo) adapter1.getData().get(position);
        ARouter.getInstance().build("/trade/hold/detail").withParcelable("symbolEntity", symbolEntity).navigation(context, navigationCallback);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The presenter may not exist yet when a refresh arrives; in that case nothing loads.
        if (presenter != null) {
            presenter.loadHoldList();
        }
    }

    @Override
    public void showHoldList(List<TradeHoldInfo> list) {
        if (adapter != null)
            adapter.setNewData(list);
        // Subscribes only after the adapter holds the new list, because the codes are read from
        // the adapter's data.
        subscribeQuotes();
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        if (adapter != null) {
            // Both branches show empty state 4 and post event 100004 when there is nothing to
            // show, including when the adapter was never created.
            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                emptyView.setEmptyState(4);
                EventBus.getDefault().post(new EventMessage(100004));
            }
        } else {
            EventBus.getDefault().post(new EventMessage(100004));
            emptyView.setEmptyState(4);
        }
    }

    @Override
    public void subscribeQuotes() {
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty())
            return;
        // Example: rows with codes A, A and B plus extra code C give the set {A, B, C}, sent as a
        // JSON array with request type 2. The duplicate A collapses because a set is used.
        Set<String> futuCodes = collectFutuCodes(adapter.getData());
        if (null != extraCodes && !extraCodes.isEmpty()) {
            futuCodes.addAll(extraCodes);
        }
        if (null != futuCodes && !futuCodes.isEmpty())
            RequestManager.getInstance().send(2, JSONObject.toJSONString(futuCodes));
    }

    /**
     * Returns a new mutable set, so the caller can add the extra codes without touching the rows.
     * Each row's code is added as it is, including null.
     */
    public Set<String> collectFutuCodes(List<TradeHoldInfo> mData) {
        Set<String> set = new HashSet<>();
        if (null == mData || mData.isEmpty())
            return set;
        for (TradeHoldInfo info : mData) {
            set.add(info.getFutu_code());
        }
        return set;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuoteEvent(EventMessage<List<TickInfo>> event) {
        if (!isFragmentVisible())
            return;
        // Only event code 2002 is handled. The tick list must also be non-empty, and no scroll may
        // be in progress.
        if (event.getCode() == 2002) {
            if (null != event.getData() && !event.getData().isEmpty() && !isScrolling)
                updateHoldIncome(event.getData());
        }
    }

    private void updateHoldIncome(List<TickInfo> list) {
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty())
            return;
        totalHoldIncome = 0;
        totalFloatIncome = 0;
        boolean update = false;
        for (TickInfo tick : list) {
            // A null tick ends the whole method. Later ticks are skipped, and no totals event is
            // posted even if earlier ticks matched.
            if (null == tick)
                return;
            for (int i = 0; i < adapter.getData().size(); i++) {
                TradeHoldInfo info = (TradeHoldInfo) adapter.getData().get(i);
                if (tick.getSymbol().equals(info.getFutu_code())) {
                    update = true;
                    info.setCurPrice(tick.getLastPrice());
                    // Floating profit is computed from the position's average price. The hold
                    // profit below uses its average hold price instead. Both use the new price,
                    // quantity and per-hand size.
                    double float_profit = ProfitCalculator.calculateProfit(info.getEntrust_bs(),
                      info.getFutu_average_price(),
                      info.getCurPrice(),
                      info.getEnable_amount(),
                      info.getAmount_per_hand());

                    double hold_profit = ProfitCalculator.calculateProfit(info.getEntrust_bs(),
                      info.getAverage_hold_price(),
                      info.getCurPrice(),
                      info.getEnable_amount(),
                      info.getAmount_per_hand());

                    // Outside working time, or when the flag is null, the price still updates. The
                    // stored profits keep their previous values, and those values are what get
                    // summed.
                    if (null != tick.getWorkingTime() && tick.getWorkingTime()) {
                        info.setHold_income(hold_profit);
                        info.setHold_income_float(float_profit);
                    }
                    adapter.notifyItemChanged(i);
                    totalHoldIncome += info.getHold_income_float();
                    totalFloatIncome += info.getHold_income();
                }
            }
        }
        // Totals are rounded and posted as event 10002 only when at least one row matched a tick.
        if (update) {
            totalHoldIncome = NumberFormatUtils.formatDecimal(totalHoldIncome);
            totalFloatIncome = NumberFormatUtils.formatDecimal(totalFloatIncome);
            //持仓盈亏浮动盈亏
            EventBus.getDefault().post(new EventMessage(10002, new TradeInfo(totalFloatIncome, totalHoldIncome)));
        }
    }

    /**
     * The tab title array must hold at least three entries, or these lookups throw.
     */
    private void initTabs() {
        tabTitles = getResources().getStringArray(ResourceIds.array.str_hold_tab);
        tab.setText(tabTitles[0]);
        tab1.setText(tabTitles[1]);
        tab2.setText(tabTitles[2]);
    }

    /**
     * Replaces the extra code set and resubscribes at once. Until rows are loaded this sends
     * nothing, because subscribeQuotes returns early on an empty list, but the stored codes join
     * later subscriptions.
     */
    public void setExtraCodes(Set<String> extraCodes) {
        this.extraCodes = extraCodes;
        subscribeQuotes();
    }
}
