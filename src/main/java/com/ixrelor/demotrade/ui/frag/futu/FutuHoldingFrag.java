/*
 * Shows the open holdings of one margin account, keeps their profit current from incoming ticks
 * and broadcasts the totals. Each time the fragment becomes visible it asks the presenter for
 * holdings, and the reply arrives in onHoldingsLoaded or onHoldingsError. A loaded list is summed,
 * shown in the adapter, and its symbols are sent out through RequestManager. Later tick events on
 * the EventBus reprice the matching holdings in the presenter's list and post both totals again,
 * so the profit and todayProfit fields are shared running sums that each pass resets.
 */
package com.ixrelor.demotrade.ui.frag.futu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.ixrelor.demotrade.adapter.TradeHoldAdapter;
import com.ixrelor.demotrade.bean.trade.HoldingDetailSummaInfo;
import com.ixrelor.demotrade.bean.trade.HoldingProfitInfo;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.mvp.TradeContract;
import com.ixrelor.demotrade.ui.FutuHoldDetailAct;
import com.ixrelor.demotrade.util.DoubleParseUtils;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 持仓列表
 */
public class FutuHoldingFrag extends BaseLazyFrag<TradeContract.Presenter, DemoTradePresenter> implements DataCallback, TradeContract.View2 {
    /**
     * These five view fields are set by FutuHoldingFrag_ViewBinding, so they are null before
     * binding and after unbind.
     */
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
    CustomRecycleView customRecycleView;
    private TradeHoldAdapter adapter;

    private long login;
    private long marginId;
    /**
     * Running totals rebuilt from zero by onHoldingsLoaded and by every tick update; postProfit
     * broadcasts them.
     */
    private double todayProfit;
    private double profit;

    /**
     * The ids go into the arguments Bundle under "login" and "marginId", which initData reads
     * back.
     */
    public static FutuHoldingFrag newInstance(long login, long marginId) {
        FutuHoldingFrag futuTradeFrag = new FutuHoldingFrag();
        Bundle bundle = new Bundle();
        bundle.putLong("login", login);
        bundle.putLong("marginId", marginId);
        futuTradeFrag.setArguments(bundle);
        return futuTradeFrag;
    }

    @Override
    public int getLayoutId() {
        return AppResources.DemoTradeLayouts.frag_demotrade_recycler;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh is off; the list reloads each time the fragment becomes visible instead.
        ptrRecyclerView.setCanRefresh(false);
        presenter.init();
        customRecycleView = ptrRecyclerView.getCustomRecycleView();
        customRecycleView.setEmptyImageRes(AppResources.DemoTradeImages.ic_empty_content);
        adapter = new TradeHoldAdapter();
        customRecycleView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        login = bundle.getLong("login");
        marginId = bundle.getLong("marginId");
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(position -> openDetail(position));
    }

    private void openDetail(int position) {
        // The item is passed whole as the "detailInfo" extra; a null item opens nothing.
        HoldingDetailSummaInfo info = (HoldingDetailSummaInfo) adapter.getItem(position);
        if (info != null) {
            Intent intent = new Intent(context, FutuHoldDetailAct.class);
            intent.putExtra("detailInfo", info);
            startActivity(intent);
        }
    }

    /**
     * The fragment is lazy (isLazyEnabled returns true), and holdings are requested again on every
     * return to visibility.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        loadHoldings();
    }

    private void loadHoldings() {
        presenter.requestHoldings(marginId);
    }

    @Override
    public void onHoldingsLoaded(boolean success, List<HoldingDetailSummaInfo> list) {
        // A null list skips summing, the profit post and symbol sending, but still reaches
        // resetLoading and the empty-state check.
        if (list != null) {
            profit = 0.0d;
            todayProfit = 0.0d;
            // Totals are plain sums: holdings with profit 10.5 and -3.0 post a profit of 7.5; an
            // empty list posts 0.0 and 0.0.
            for (int i = 0; i < list.size(); i++) {
                profit += list.get(i).getProfit();
                todayProfit += list.get(i).getTodayProfit();
            }
            postProfit(profit, todayProfit);
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
            if (customRecycleView != null) {
                customRecycleView.setLoadComplete(true);
            }
            if (ptrRecyclerView != null) {
                ptrRecyclerView.refreshComplete();
            }
            cacheSymbols();
        }
        adapter.setNewData(list);
        resetLoading();
        if (list == null || list.isEmpty()) {
            emptyView.setEmptyState(4);
        }
    }

    /**
     * Posts with code 200000 on the default EventBus, carrying marginId alongside both totals.
     */
    private void postProfit(double profit, double todayProfit) {
        EventBus.getDefault().post(new EventMessage(200000, new HoldingProfitInfo(marginId, profit, todayProfit)));
    }

    @Override
    public void onHoldingsError(boolean success, String error) {
        resetLoading();
    }

    /**
     * Each view is null-checked, so the call does nothing for views not yet created or already
     * unbound.
     */
    @Override
    public void resetLoading() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (customRecycleView != null) {
            customRecycleView.setLoadComplete(true);
        }
        if (ptrRecyclerView != null) {
            ptrRecyclerView.refreshComplete();
        }
    }

    /**
     * Needs at least three titles: titles[0], [1] and [2] go to tab, tab1 and tab3, while tab2 is
     * hidden and gets no text.
     */
    @Override
    public void setTabTitles(String[] titles) {
        tab.setText(titles[0]);
        tab1.setText(titles[1]);
        tab2.setVisibility(View.GONE);
        tab3.setText(titles[2]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // Events arriving while hidden are dropped; onVisible reloads fresh data when the fragment
        // shows again.
        if (!isFragmentVisible()) return;
        if (2002 == event.getCode()) {
            // For code 2002 the payload is cast unchecked to a list of TickInfo, and the ticks are
            // applied in order.
            List<TickInfo> ticks = (List<TickInfo>) event.getData();
            if (ticks != null && !ticks.isEmpty()) {
                int size = ticks.size();
                for (int i = 0; i < size; i++) {
                    updateByTick(ticks.get(i));
                }
            }
        }
    }

    private void updateByTick(TickInfo tickInfo) {
        if (tickInfo == null) {
            return;
        }
        // Both totals restart at zero and are re-summed over every holding, matched or not, so a
        // batch of ticks posts one total per tick.
        profit = 0.0d;
        todayProfit = 0.0d;
        boolean updateFlag = false;
        AppCacheDataContext.setTickInfo(tickInfo);
        List<HoldingDetailSummaInfo> list = presenter.getHoldings();
        for (HoldingDetailSummaInfo info : list) {
            if (info.getSymbol().equals(tickInfo.getSymbol())) {
                updateFlag = true;
                // An even entrustBs value prices the holding at the tick's ask, an odd one at its
                // bid.
                double p = info.getEntrustBs() % 2 == 0 ? tickInfo.getAsk() : tickInfo.getBid();
                // These locals shadow the profit and todayProfit fields, so the sums after this
                // block add to the fields. Total profit runs from the open average price to p,
                // today's change from getCurPrice to p.
                double profit = DoubleParseUtils.calcProfit(
                        info.getOpenAvePrice(), p,
                        info.getEntrustBs(), info.getTotalAmount(),
                        info.getContractSize(),null);
                double todayProfit = DoubleParseUtils.calcProfit(
                        info.getCurPrice(), p,
                        info.getEntrustBs(), info.getTotalAmount(),
                        info.getContractSize(),null);
                info.setProfit(profit);
                info.setNewCurPrice(p);
                // The tick's change is added to the loaded getTodayProfit and stored as
                // newTodayProfit, which the sum below reads for every holding.
                info.setNewTodayProfit(info.getTodayProfit() + todayProfit);
            }
            profit += info.getProfit();
            todayProfit += info.getNewTodayProfit();
        }
        postProfit(profit, todayProfit);
        // The list redraws only when a holding matched the tick, though totals are posted either
        // way.
        if (updateFlag) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cacheSymbols() {
        if (presenter == null) return;
        Set<String> set = presenter.getSymbols();
        if (set == null || set.isEmpty()){
            return;
        }
        // The symbol set is serialized by fastjson to a JSON array string and sent with code 2.
        RequestManager.getInstance().send(2, JSON.toJSONString(set));
    }

    @Override
    protected boolean isLazyEnabled() {
        return true;
    }
}
