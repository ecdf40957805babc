/*
 * Shows the pending orders of one margin account and keeps each order's current price up to date
 * from pushed quotes. On the first lazy display, lazyLoad asks the presenter to load orders for
 * the marginId that initData read from the arguments. The presenter answers through
 * onEntrustListLoaded, which fills the adapter, ends the loading state and subscribes to the
 * symbols the presenter reports. After that, EventBus events arrive on the main thread and pass
 * each tick to updatePrice. updatePrice caches the tick, rewrites curPrice on the matching orders
 * in the presenter's list and redraws the list.
 */
package com.ixrelor.demotrade.ui.frag.cfd;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ixrelor.base.bean.hq.AppCacheDataContext;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.callback.DataCallback;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.pulltorefresh.CustomRecycleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.adapter.cfd.PendingEntrustAdapter;
import com.ixrelor.demotrade.bean.trade.PendingEntrustInfo;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.mvp.TradeContract;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 挂单界面
 */
public class CFDTradePendingFrag extends BaseLazyFrag<TradeContract.PendingPresenter, DemoTradePresenter> implements DataCallback, TradeContract.PendingView {


    @BindView(AppResources.DemoTradeIds.ll_tabs)
    LinearLayout llTabs;
    @BindView(AppResources.DemoTradeIds.tab)
    TextView tab;
    @BindView(AppResources.DemoTradeIds.tab1)
    TextView tab1;
    @BindView(AppResources.DemoTradeIds.tab2)
    TextView tab2;
    @BindView(AppResources.DemoTradeIds.tab3)
    TextView tab3;
    @BindView(AppResources.DemoTradeIds.ptr_recyclerView)
    PullToRefreshCustomRecyclerView ptrRecyclerView;
    CustomRecycleView recycleView;

    private PendingEntrustAdapter adapter;

    private long loginId;

    private long marginId;


    /**
     * Puts login and marginId into the arguments Bundle; initData reads them back under the same
     * keys, so the two places must use the same keys.
     */
    public static CFDTradePendingFrag newInstance(long login, long marginId) {
        CFDTradePendingFrag fragment = new CFDTradePendingFrag();
        Bundle arg = new Bundle();
        arg.putLong("login", login);
        arg.putLong("marginId", marginId);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.DemoTradeLayouts.frag_demotrade_recycler;
    }

    @Override
    protected void initView() {
        // Headers are set in code: three visible cells, with the tab2 column hidden.
        tab.setText("品种/挂单");
        tab1.setText("方向/手数");
        tab2.setVisibility(View.GONE);
        tab3.setText("挂单/现价");
        // Pull refresh is off, so the list changes only through the presenter load and quote
        // pushes.
        ptrRecyclerView.setCanRefresh(false);
        recycleView = ptrRecyclerView.getCustomRecycleView();
        adapter = new PendingEntrustAdapter();
        // emptyView comes from the base class; onEntrustListLoaded sets it to state 0 when no
        // orders come back.
        adapter.setEmptyView(emptyView);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Relies on arguments set by newInstance; getLong gives 0 for a key that is missing.
        loginId = arguments.getLong("login");
        marginId = arguments.getLong("marginId");

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // With no presenter nothing is requested and the list stays empty.
        if (presenter != null) {
            presenter.loadPendingList(marginId);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true makes the base class register this fragment with EventBus, which is how
        // quote events reach onEvent.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // Quotes that arrive while the fragment is hidden are dropped, so rows keep their last
        // price until the next push for that symbol.
        if (!isFragmentVisible())
            return;
        int code = event.getCode();
        /*2002 为报价推送*/
        if (2002 == code) {
            // Only the List type is checked at this cast; each element is checked when it is
            // passed to updatePrice.
            List<TickInfo> tickInfoLst = (List<TickInfo>) event.getData();
            if (tickInfoLst != null && !tickInfoLst.isEmpty()) {
                int size = tickInfoLst.size();
                for (int i = 0; i < size; i++) {
                    updatePrice(tickInfoLst.get(i));
                }
            }
        }
    }

    /**
     * 更新最新价格
     *
     * @param tickInfo
     */
    private void updatePrice(TickInfo tickInfo) {
        if (tickInfo == null) {
            return;
        }
        /**
         * 缓存具体的tickInfo
         */
        AppCacheDataContext.setTickInfo(tickInfo);
        /*更新同品种挂单的现价*/
        boolean isNotify = false;
        // Prices are written into the presenter's order list, not into a separate copy held here.
        List<PendingEntrustInfo> dataLst = ((TradeContract.PendingPresenter) presenter).getPendingList();
        for (PendingEntrustInfo entrust : dataLst) {
            // Every order with the tick's symbol is updated, not just the first, since several
            // orders can share a symbol.
            if (entrust.getSymbol().equals(tickInfo.getSymbol())) {
                isNotify = true;
                int status = entrust.getEntrustBs();
                // Even entrustBs values take the ask and odd values take the bid; for example 0
                // gets tick.getAsk() and 1 gets tick.getBid().
                if (status % 2 == 0) {/*买*/
                    entrust.curPrice = tickInfo.getAsk();
                } else {/*卖*/
                    entrust.curPrice = tickInfo.getBid();
                }
            }
        }
        /*如果有更新的状态则刷新*/
        if (isNotify) {
            // One full redraw covers all matched rows; a tick for a symbol with no orders causes
            // no redraw.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 订阅所有产品
     */
    @Override
    public void subscribeSymbols() {
        if (presenter == null) {
            return;
        }
        // The set is sent as a JSON array built by fastjson, through the shared RequestManager
        // with code 2; nothing is sent when the presenter or the set is null or empty.
        Set<String> symbolSets = ((TradeContract.PendingPresenter) presenter).getSymbols();
        if (symbolSets == null || symbolSets.isEmpty()) {
            return;
        }
        /**
         * 发起订阅
         */
        RequestManager.getInstance().send(2, JSON.toJSONString(symbolSets));
    }

    @Override
    public void onEntrustListLoaded(boolean show, List<PendingEntrustInfo> entrustInfoLst) {
        // Rows are replaced before subscribing, so quotes pushed after the subscription meet the
        // new orders.
        adapter.setData(entrustInfoLst);
        finishRefresh();
        subscribeSymbols();
        // The empty view is put into state 0 only when the result is null or empty.
        if (entrustInfoLst == null || entrustInfoLst.isEmpty()) {
            emptyView.setEmptyState(0);
        }
    }

    @Override
    public void onLoadFailed(boolean show, String msg) {


    }

    @Override
    public void finishRefresh() {
        // Only the inner list's load state is ended; no pull-refresh completion is needed, because
        // refresh is disabled in initView.
        recycleView.setLoadComplete(true);
    }
}
