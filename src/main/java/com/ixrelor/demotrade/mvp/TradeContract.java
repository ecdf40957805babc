/*
 * Holds the presenters for each demo-trading page, each paired with a page interface and with
 * DemoTradePresenter as its model through BasePresenter's view and model fields. List presenters
 * keep the rows from their last successful load, so pages can read them back and derive symbol
 * sets for quote subscriptions. Order presenters choose an account, or take one as an argument,
 * and turn replies into view callbacks. Every reply handler checks view for null first.
 * FutuTradeView registers with EventBus on attach and unregisters on detach, so tick events update
 * the quote cache only while a view is attached.
 */
package com.ixrelor.demotrade.mvp;

import com.ixrelor.base.bean.hq.AppCacheDataContext;
import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.base.ui.contract.ListDataView;
import com.ixrelor.demotrade.DemoTradeManager;
import com.ixrelor.demotrade.DemoTradeSettings;
import com.ixrelor.demotrade.bean.BindDemoAccountInfo;
import com.ixrelor.demotrade.bean.MarginLevelInfo;
import com.ixrelor.demotrade.bean.trade.DealDetailInfo;
import com.ixrelor.demotrade.bean.trade.HoldingDetailInfo;
import com.ixrelor.demotrade.bean.trade.HoldingDetailSummaInfo;
import com.ixrelor.demotrade.bean.trade.PendingEntrustInfo;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模拟交易各页的 presenter（嵌套类，屏幕按类型参数创建）与它们回调的页面接口。
 * 各 presenter 经 {@link DemoTradePresenter}（模块的 model）取数据。
 */
public interface TradeContract {

    /** 行里的品种，去重保序。 */
    static <T> Set<String> symbolsOf(List<T> rows, Function<T, String> symbol) {
        // A LinkedHashSet drops repeats and keeps first-seen order: rows for A, B, A give [A, B].
        Set<String> set = new LinkedHashSet<>();
        for (T row : rows) set.add(symbol.apply(row));
        return set;
    }

    // ---- 差价合约账户 ----

    interface TradeListView extends ListDataView<HoldingDetailInfo> {
        void subscribeSymbols();
    }

    /** 差价合约持仓 */
    class HoldingView extends BasePresenter<TradeListView, DemoTradePresenter> {
        /**
         * The list is replaced wholesale on each success and left alone on failure, so getSymbols
         * always reflects the last good load.
         */
        private List<HoldingDetailInfo> holdings = new ArrayList<>();

        public void queryHoldings(long marginId) {
            model.loadHoldings(marginId).subscribe(list -> {
                holdings = list;
                // Each load is reported as a refresh (true) because the whole list is replaced.
                if (view != null) view.showData(true, list);
            }, e -> {
                if (view != null) view.onError(true, e.getMessage());
            });
        }

        public List<HoldingDetailInfo> getHoldings() {
            return holdings;
        }

        public Set<String> getSymbols() {
            return symbolsOf(holdings, HoldingDetailInfo::getSymbol);
        }
    }

    /** 差价合约已平仓的历史，逐页累加。 */
    class HistoryView extends BasePresenter<ListDataView<HoldingDetailInfo>, DemoTradePresenter> {
        private final List<HoldingDetailInfo> history = new ArrayList<>();
        /**
         * page holds the last page loaded. It starts at 0, and isRefresh resets it to 1.
         */
        private int page;

        public void queryHistory(boolean isRefresh, long marginId) {
            // After pages 1 and 2 have loaded, a load-more asks for page 3.
            int next = isRefresh ? 1 : page + 1;
            model.loadHistory(marginId, next).subscribe(list -> {
                // page advances only on success, so a failed load-more retries the same page.
                page = next;
                // Clearing happens inside the success branch, so a failed refresh keeps the old
                // rows on screen.
                if (isRefresh) history.clear();
                history.addAll(list);
                if (view == null) return;
                // The view receives the whole accumulated list each time, not just the newest
                // page.
                view.showData(isRefresh, history);
                view.finishRefresh();
            }, e -> {
                if (view == null) return;
                view.onError(isRefresh, e.getMessage());
                view.finishRefresh();
            });
        }
    }

    interface PendingView {
        void subscribeSymbols();

        void onEntrustListLoaded(boolean show, List<PendingEntrustInfo> list);

        void onLoadFailed(boolean show, String msg);

        void finishRefresh();
    }

    /** 差价合约挂单 */
    class PendingPresenter extends BasePresenter<PendingView, DemoTradePresenter> {
        private List<PendingEntrustInfo> pendings = new ArrayList<>();

        public void loadPendingList(long marginId) {
            model.loadPendings(marginId).subscribe(list -> {
                pendings = list;
                if (view != null) view.onEntrustListLoaded(true, list);
            }, e -> {
                if (view != null) view.onLoadFailed(true, e.getMessage());
            });
        }

        public List<PendingEntrustInfo> getPendingList() {
            return pendings;
        }

        public Set<String> getSymbols() {
            return symbolsOf(pendings, PendingEntrustInfo::getSymbol);
        }
    }

    // ---- 期货账户 ----

    interface View2 {
        void onHoldingsLoaded(boolean success, List<HoldingDetailSummaInfo> list);

        void onHoldingsError(boolean success, String error);

        void resetLoading();

        void setTabTitles(String[] titles);

        void cacheSymbols();
    }

    /** 期货持仓 */
    class Presenter extends BasePresenter<View2, DemoTradePresenter> {
        /**
         * Replaced on each successful load; getSymbols feeds the page's cacheSymbols step.
         */
        private List<HoldingDetailSummaInfo> holdings = new ArrayList<>();

        public void init() {
            // The column titles are fixed. This needs an attached view, because view is used
            // without a null check.
            view.setTabTitles(new String[]{"合约/盈亏", "今仓/可平", "均价/现价"});
        }

        public void requestHoldings(long marginId) {
            model.loadFutuHoldings(marginId).subscribe(list -> {
                holdings = list;
                if (view != null) view.onHoldingsLoaded(true, list);
            }, e -> {
                // Errors are reported with false, while successes pass true.
                if (view != null) view.onHoldingsError(false, e.getMessage());
            });
        }

        public List<HoldingDetailSummaInfo> getHoldings() {
            return holdings;
        }

        public Set<String> getSymbols() {
            return symbolsOf(holdings, HoldingDetailSummaInfo::getSymbol);
        }
    }

    interface EntrustView {
        void setTabTitles(String[] tabs);

        void onEntrustListLoaded(boolean show, List<PendingEntrustInfo> list);

        void onLoadFailed(boolean success, String msg);

        void finishRefresh();

        void onEntrustUpdated(PendingEntrustInfo entrust);
    }

    /** 期货委托与撤单 */
    class EntrustPresenter extends BasePresenter<EntrustView, DemoTradePresenter> {
        private List<PendingEntrustInfo> entrusts = new ArrayList<>();
        /**
         * Remembered from the last loadEntrustList, so the list must be loaded before
         * cancelEntrust can target the right account.
         */
        private long marginId;

        public void initTabTitles() {
            view.setTabTitles(new String[]{"合约/委托价", "委托/成交", "单号"});
        }

        public void loadEntrustList(long marginId) {
            this.marginId = marginId;
            model.loadEntrusts(marginId).subscribe(list -> {
                entrusts = list;
                if (view != null) view.onEntrustListLoaded(true, list);
            }, e -> {
                if (view != null) view.onLoadFailed(false, e.getMessage());
            });
        }

        public List<PendingEntrustInfo> getEntrustList() {
            return entrusts;
        }

        public void cancelEntrust(PendingEntrustInfo entrust) {
            // A null entrust is ignored, so no request is sent.
            if (entrust == null) return;
            model.cancelEntrust(marginId, entrust.getEntrustNo()).subscribe(updated -> {
                // Only the updated entrust is handed back; the stored entrusts list is not
                // reloaded here.
                if (view != null) view.onEntrustUpdated(updated);
            }, e -> {
                if (view != null) view.onLoadFailed(false, e.getMessage());
            });
        }
    }

    interface DealView {
        void setTabTitles(String[] tabs);

        void onDealListLoaded(boolean show, List<DealDetailInfo> list);

        void onLoadFailed(boolean success, String msg);

        void finishRefresh();
    }

    /** 期货当日成交 */
    class DealPresenter extends BasePresenter<DealView, DemoTradePresenter> {

        public void initTabTitles() {
            view.setTabTitles(new String[]{"合约/成交价", "成交量", "盈亏/手续费"});
        }

        public void loadDealList(long marginId) {
            model.loadDeals(marginId).subscribe(list -> {
                if (view != null) view.onDealListLoaded(true, list);
            }, e -> {
                // Here finishRefresh is called only on failure; the success path leaves it to the
                // page.
                if (view == null) return;
                view.onLoadFailed(false, e.getMessage());
                view.finishRefresh();
            });
        }
    }

    // ---- 下单页（/hq/tradeorder 的模拟账户页）----

    interface FutuTradeListener {
        void onMarginLevelInfo(MarginLevelInfo info);

        void onTickUpdate(TickInfo tick);

        void showServiceCharge(String charge);

        void onPendingEntrust(PendingEntrustInfo entrustInfo);

        void showMessage(String msg);
    }

    interface CFDTradeListener extends FutuTradeListener {
        void onHoldingDetail(HoldingDetailInfo holdingInfo);
    }

    /**
     * 期货下单：账户为传入的 marginId，未传（≤0）时为上次选中的同类账户，没有则为第一个同类账户。
     * 收到的行情记入行情缓存并交给页面。
     */
    class FutuTradeView extends BasePresenter<FutuTradeListener, DemoTradePresenter> {
        /**
         * Set only by loadMarginLevel; the order methods refuse with a message while it is null.
         */
        protected MarginLevelInfo account;

        @Override
        public void attach(FutuTradeListener view, DemoTradePresenter model) {
            super.attach(view, model);
            // EventBus throws when an object registers twice, so registration is skipped if it is
            // already in place.
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        }

        @Override
        public void detach() {
            EventBus.getDefault().unregister(this);
            super.detach();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventMessage event) {
            // Only events with code 2002 whose data is a List are handled. Each element is treated
            // as a TickInfo and written to AppCacheDataContext before the view sees it, so the
            // view reads the fresh tick from the cache.
            if (event.getCode() != 2002 || view == null || !(event.getData() instanceof List)) return;
            for (Object tick : (List<?>) event.getData()) {
                AppCacheDataContext.setTickInfo((TickInfo) tick);
                view.onTickUpdate((TickInfo) tick);
            }
        }

        /**
         * CFDTradeView overrides this, and pickAccount matches it against each account's trade
         * property.
         */
        protected String tradeProperty() {
            return "Futures";
        }

        public void loadMarginLevel(long marginId) {
            // A positive id loads that account directly. Otherwise the bound accounts are fetched
            // and stored in DemoTradeManager, one account of this kind is picked, and its margin
            // load is chained.
            Observable<MarginLevelInfo> load = marginId > 0 ? model.loadMarginInfo(marginId)
                    : model.loadBindAccounts().flatMap(info -> {
                        DemoTradeManager.getInstance().setBindAccountInfo(info);
                        long id = pickAccount(info.getTradeAccount(), tradeProperty());
                        // When no account of this kind exists, pickAccount returns -1, and the
                        // exception sends that message through fail to the page.
                        if (id <= 0) throw new IOException("请先创建模拟账户");
                        return model.loadMarginInfo(id);
                    });
            load.subscribe(info -> {
                account = info;
                if (view != null) view.onMarginLevelInfo(info);
            }, this::fail);
        }

        /** 上次选中的同类账户，否则第一个同类账户；没有为 -1。 */
        public static long pickAccount(List<BindDemoAccountInfo> accounts, String tradeProperty) {
            long first = -1;
            for (BindDemoAccountInfo a : accounts == null ? new ArrayList<BindDemoAccountInfo>() : accounts) {
                if (!tradeProperty.equals(a.getTradeProperty())) continue;
                // The saved id counts only when it belongs to an account of the requested kind.
                if (a.getMarginId() == DemoTradeSettings.getMarginId()) return a.getMarginId();
                if (first < 0) first = a.getMarginId();
            }
            return first;
        }

        public void openFutuOrder(String symbol, int entrustBs, double volume, double price, int direction) {
            // account stays null until loadMarginLevel succeeds, so ordering before then only
            // shows the message.
            if (account == null) {
                view.showMessage("没有可用的模拟账户");
                return;
            }
            model.futuOrder(account.getMarginId(), symbol, entrustBs, volume, price, direction).subscribe(entrust -> {
                if (view != null) view.onPendingEntrust(entrust);
            }, this::fail);
        }

        /**
         * Protected so that the CFD orders in the subclass share the same message path.
         */
        protected void fail(Throwable e) {
            if (view != null) view.showMessage(e.getMessage());
        }
    }

    /** 差价合约下单：市价建仓或挂单。 */
    class CFDTradeView extends FutuTradeView {

        @Override
        protected String tradeProperty() {
            return "CFD";
        }

        public void openMarketOrder(String symbol, int buySell, double volume, double sl, double tp) {
            if (account == null) {
                view.showMessage("没有可用的模拟账户");
                return;
            }
            model.openMarket(account.getMarginId(), symbol, buySell, volume, sl, tp).subscribe(holding -> {
                // The page attached to a CFDTradeView must implement CFDTradeListener, or this
                // cast fails.
                if (view != null) ((CFDTradeListener) view).onHoldingDetail(holding);
            }, this::fail);
        }

        public void openPendingOrder(String symbol, int cmd, double price, double volume, double sl, double tp, String endTime) {
            if (account == null) {
                view.showMessage("没有可用的模拟账户");
                return;
            }
            model.openPending(account.getMarginId(), symbol, cmd, price, volume, sl, tp, endTime).subscribe(entrust -> {
                if (view != null) view.onPendingEntrust(entrust);
            }, this::fail);
        }
    }

    // ---- 持仓详情 ----

    interface HoldingDetailView {
        void onDetailSymbolInfo(DetailSymbolInfo detailSymbolInfo);

        void onClosePosition(boolean isResetOpen);

        void onClosePositionFailed();

        void onResetSuccess();

        void onResetFailed();

        void subscribeSymbols();

        void showLoading();

        void hideLoading();

        void showToast(String msg);
    }

    /** 差价合约持仓详情：平仓、反手（平仓后反向开同样手数）。 */
    class HoldingModel extends BasePresenter<HoldingDetailView, DemoTradePresenter> {
        /**
         * Filled by requestSymbolDetail; getDetailSymbolInfo returns null until that load
         * succeeds.
         */
        private DetailSymbolInfo detail;
        /**
         * Set by closePosition and read by openPosition, so the closing step of a reverse must run
         * first.
         */
        private long marginId;

        public void requestSymbolDetail(String symbol) {
            model.loadSymbolDetail(symbol).subscribe(d -> {
                detail = d;
                if (view != null) view.onDetailSymbolInfo(d);
            }, e -> {
            });
        }

        public DetailSymbolInfo getDetailSymbolInfo() {
            return detail;
        }

        /**
         * isResetOpen is passed back through onClosePosition, so the page can tell whether to
         * follow up with openPosition.
         */
        public void closePosition(long marginId, long order, double amount, boolean isResetOpen) {
            this.marginId = marginId;
            view.showLoading();
            model.closePosition(marginId, order, amount).subscribe(closed -> {
                if (view != null) view.onClosePosition(isResetOpen);
            }, e -> {
                if (view == null) return;
                view.onClosePositionFailed();
                view.showToast(e.getMessage());
            });
        }

        public void openPosition(String symbol, int entrustBs, double volume, double sl, double tp) {
            model.openMarket(marginId, symbol, entrustBs, volume, sl, tp).subscribe(holding -> {
                if (view != null) view.onResetSuccess();
            }, e -> {
                if (view != null) view.onResetFailed();
            });
        }
    }

    interface HoldDetailView {
        void onEntrustSuccess(PendingEntrustInfo entrust);

        void onSymbolInfoUpdate(DetailSymbolInfo detailSymbolInfo);

        void subscribeQuote();

        void onLoadFailed();

        void onLoadFinished();

        void showToast(String msg);
    }

    /** 期货持仓详情：品种参数、反手。 */
    class HoldDetailModel extends BasePresenter<HoldDetailView, DemoTradePresenter> {
        private final Map<String, DetailSymbolInfo> details = new HashMap<>();

        public void loadSymbolDetail(String symbol) {
            model.loadSymbolDetail(symbol).subscribe(d -> {
                // Cached per symbol, so getSymbolDetail returns null for a symbol whose load has
                // not succeeded.
                details.put(symbol, d);
                if (view != null) view.onSymbolInfoUpdate(d);
            }, e -> {
                if (view != null) view.onLoadFailed();
            });
        }

        public DetailSymbolInfo getSymbolDetail(String symbol) {
            return details.get(symbol);
        }

        public void reverseOrder(long marginId, String symbol, int entrustBs) {
            // The whole reverse is a single request; on success the page gets the resulting
            // entrust and then onLoadFinished.
            model.reverse(marginId, symbol, entrustBs).subscribe(entrust -> {
                if (view == null) return;
                view.onEntrustSuccess(entrust);
                view.onLoadFinished();
            }, e -> {
                if (view == null) return;
                view.showToast(e.getMessage());
                view.onLoadFailed();
            });
        }
    }
}
