/*
 * Shows one quote category as three lists: a horizontal strip of contract types, a three-column
 * grid of hot symbols and a vertical quote list, all filled from the presenter when
 * onSymbolsLoaded runs after lazyLoad has asked for the symbols of the stored type and category.
 * refreshData sends the quote list's visible window, tracked in firstVisiblePosition and
 * lastVisiblePosition, together with every hot symbol, as a JSON set of symbol names through
 * RequestManager. It runs when scrolling settles, when data loads and when an event asks for it.
 * Ticks and status changes arrive as EventBus messages on the main thread and are written into the
 * matching rows, which the adapters then redraw. Tapping a contract type smooth-scrolls the quote
 * list to the first symbol of that type, and tapping a symbol routes to the detail screen.
 */
package com.ixrelor.hq.ui.frag;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.base.bean.hq.SymbolStatuChangeInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.pagerrecyclerview.scroller.PositionSmoothScroller;
import com.ixrelor.base.ui.view.pulltorefresh.DividerItemDecoration;
import com.ixrelor.hq.R;
import com.ixrelor.hq.R2;
import com.ixrelor.hq.adapter.ContractTypeAdapter;
import com.ixrelor.hq.adapter.HotQuoteAdapter;
import com.ixrelor.hq.adapter.QuoteListAdapter;
import com.ixrelor.hq.bean.ContractTypesBean;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.QuoteContract;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HQCategoryItemFrag extends BaseLazyFrag<QuoteContract.CategoryItemPresenter, AddOptionalPresenter> implements QuoteContract.CategoryItemView {

    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.hot_recycleView)
    RecyclerView hotRecycleView;
    @BindView(R2.id.tv3)
    TextView tvVolume;
    @BindView(R2.id.rv_recyclerView)
    RecyclerView rvRecyclerViewHq;

    private ContractTypeAdapter categoryAdapter;

    private HotQuoteAdapter hotAdapter;

    private QuoteListAdapter quoteAdapter;

    /**
     * Set from the arguments in initData and passed with type to presenter.loadSymbols; until
     * initData runs both keep their default of 0.
     */
    private long category = 0L;

    private int type = 0;

    /**
     * Inclusive bounds of the quote rows whose symbols are sent by refreshData; updated on every
     * scroll-state change and reset to at most the first twenty rows after each load.
     */
    private int firstVisiblePosition = 0;

    private int lastVisiblePosition = 0;

    /**
     * True while the quote list is being dragged or is settling; tick messages are dropped during
     * that time, so rows are not redrawn mid-scroll.
     */
    private boolean scrolling = false;

    private PositionSmoothScroller smoothScroller;

    /**
     * Target index most recently handed to the shared smoothScroller.
     */
    private int scrollPosition;

    private LinearLayoutManager categoryLayoutManager;

    private LinearLayoutManager quoteLayoutManager;

    /**
     * The arguments survive re-creation of the fragment, and initData reads them back under the
     * same two keys.
     */
    public static HQCategoryItemFrag newInstance(long category, int type) {
        HQCategoryItemFrag frag = new HQCategoryItemFrag();
        Bundle args = new Bundle();
        args.putLong("category", category);
        args.putInt("type", type);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_hq_category_item;
    }

    @Override
    protected void initView() {
        //分类
        categoryLayoutManager = new LinearLayoutManager(activity);
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(categoryLayoutManager);
        categoryAdapter = new ContractTypeAdapter();
        recycleView.setAdapter(categoryAdapter);
        //热盘
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        hotRecycleView.setLayoutManager(manager);
        // Adds 10 pixels to the left and right of every hot grid cell; the top and bottom offsets
        // stay at zero.
        hotRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 10;
                outRect.right = 10;
            }
        });

        hotAdapter = new HotQuoteAdapter();
        hotRecycleView.setAdapter(hotAdapter);
        //热盘下方行情列表
        quoteAdapter = new QuoteListAdapter();
        // emptyView is inherited, and onSymbolsLoaded switches its state when the quote list ends
        // up with no rows.
        quoteAdapter.setEmptyView(emptyView);
        quoteAdapter.openLoadAnimation(1);
        quoteAdapter.isFirstOnly(false);
        rvRecyclerViewHq.addItemDecoration(new DividerItemDecoration(1, ContextCompat.getColor(getContext(), R.color.line_color)));
        quoteLayoutManager = new LinearLayoutManager(activity);
        rvRecyclerViewHq.setLayoutManager(quoteLayoutManager);
        rvRecyclerViewHq.setAdapter(quoteAdapter);
        //定位滑动器
        smoothScroller = new PositionSmoothScroller(activity);
    }

    @Override
    protected void initData() {
        // requestSymbols passes these values, so a load started before this runs would use type 0
        // and category 0.
        type = getArguments().getInt("type");
        category = getArguments().getLong("category");
    }

    @Override
    protected void initListener() {
        quoteAdapter.setOnItemClickListener((adapter, view, position) -> onQuoteItemClick(adapter, view, position));
        rvRecyclerViewHq.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The scroll listener only forwards state changes, not per-pixel scroll offsets,
                // so the window is re-read at most once for each change of state.
                handleScrollState(newState);
            }
        });
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> onCategoryItemClick(adapter, view, position));
        hotAdapter.setOnItemClickListener((adapter, view, position) -> onHotItemClick(adapter, view, position));

    }

    /**
     * quote 列表item点击事件
     */
    private void onQuoteItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The tapped row is cast to SymbolInfo, and its symbol and name are passed to the detail
        // route under requestCode.
        SymbolInfo symbolInfo = (SymbolInfo) adapter.getData().get(position);
        if (null != symbolInfo) {
            ARouter.getInstance().build("/hq/kline/detail").withString("symbol", symbolInfo.getSymbol()).withString("symbolName", symbolInfo.getSymbolName()).navigation(activity, requestCode);
        }
    }

    /**
     * category 列表item点击事件
     */
    private void onCategoryItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Marks the tapped type as selected first; the matching quote row is then found and
        // scrolled to through an Rx chain.
        categoryAdapter.setSelectedPosition(position);
        scrollToCategory(position);
    }

    /**
     * hot列表item点击事件
     */
    private void onHotItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        SymbolInfo symbolInfo = (SymbolInfo) adapter.getData().get(position);
        ARouter.getInstance().build("/hq/kline/detail").withString("symbol", symbolInfo.getSymbol()).withString("symbolName", symbolInfo.getSymbolName()).navigation(activity, requestCode);
    }

    /**
     * Reads the visible window on every state change, including the start of a drag, but only
     * refreshes once the list comes to rest. For example, a fling that stops with rows 12 to 27 on
     * screen sends those sixteen symbols plus the hot ones.
     */
    private void handleScrollState(int newState) {
        if (quoteLayoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = quoteLayoutManager.findLastVisibleItemPosition();
            firstVisiblePosition = quoteLayoutManager.findFirstVisibleItemPosition();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //进入空闲状态
                scrolling = false;
                refreshData();
            } else {
                scrolling = true;
            }
        }
    }

    /**
     * Returns a view of the presenter's symbol list from start to end inclusive. It returns null
     * when the fragment is not attached, when either bound is negative (as the layout manager
     * reports for an empty list), or when either bound is at or past the size. With 30 symbols,
     * (0, 19) gives 20 items and (10, 30) gives null.
     */
    public List<SymbolInfo> getVisibleSymbols(int start, int end) {
        if (!isAdded() || isDetached()) return null;
        if (start < 0 || end < 0 || presenter.getSymbols() == null
                || start >= presenter.getSymbols().size() || end >= presenter.getSymbols().size()) return null;
        return presenter.getSymbols().subList(start, end + 1);
    }

    //点击分类
    @SuppressLint("CheckResult")
    private void scrollToCategory(int position) {
        // The index emitted by findCategoryIndex is handed to smoothScrollToCategory in the
        // subscriber.
        RxSchedulers.ioToMain(Observable.just("")
                .flatMap(s -> findCategoryIndex(position, s)))
                .subscribe(o -> smoothScrollToCategory(o));

    }

    @NonNull
    private ObservableSource findCategoryIndex(int position, String s) throws Exception {
        // Finds the first quote row whose futu type matches the chosen contract type, ignoring
        // case. If nothing matches or either list is empty, 0 is emitted and the list scrolls to
        // its top. For types [A, B] and symbols of types A, A, B, choosing B emits 2.
        int categoryIndex = 0;
        if (categoryAdapter != null && categoryAdapter.getData() != null && !categoryAdapter.getData().isEmpty()) {
            ContractTypesBean contractTypesBean = (ContractTypesBean) categoryAdapter.getData().get(position);
            if (quoteAdapter != null && quoteAdapter.getData() != null && !quoteAdapter.getData().isEmpty()) {
                for (int i = 0; i < quoteAdapter.getData().size(); i++) {
                    if (contractTypesBean.getFutuType().equalsIgnoreCase(((SymbolInfo) quoteAdapter.getData().get(i)).getSymbolFutuType())) {
                        categoryIndex = i;
                        break;
                    }
                }
            }
        }
        return Observable.just(categoryIndex);
    }

    private void smoothScrollToCategory(Object o) throws Exception {
        // The emitted value is an Integer and is unboxed here; one scroller is reused for every
        // tap, with a new target set before each start.
        scrollPosition = (int) o;
        smoothScroller.setTargetPosition(scrollPosition);
        quoteLayoutManager.startSmoothScroll(smoothScroller);
    }


    @Override
    public void onSymbolsLoaded(boolean isrefresh) {
        if (presenter == null) {
            return;
        }
        //热盘
        List<SymbolInfo> hotList = presenter.getHotSymbols();
        // The hot grid is hidden completely when there are no hot symbols.
        if (null != hotList && !hotList.isEmpty()) {
            hotRecycleView.setVisibility(View.VISIBLE);
            hotAdapter.setNewData(presenter.getHotSymbols());
        } else {
            hotRecycleView.setVisibility(View.GONE);
        }

        List<ContractTypesBean> contractTypesBeanList = presenter.getContractTypes();
        if (null != contractTypesBeanList && !contractTypesBeanList.isEmpty()) {
            // The first contract type is marked selected on every load, so the strip starts on it.
            contractTypesBeanList.get(0).isSelected = true;
            categoryAdapter.setNewData(contractTypesBeanList);
            if (contractTypesBeanList.size() >= 5) {
                recycleView.setVisibility(View.VISIBLE);
            } else {
                recycleView.setVisibility(View.VISIBLE);
            }
        } else {
            recycleView.setVisibility(View.GONE);
        }

        List<SymbolInfo> list = presenter.getSymbols();
        // 有成交量显示成交量，没有成交量隐藏
        tvVolume.setVisibility(presenter.hasVolume() ? View.VISIBLE : View.GONE);
        // The volume header and the adapter use the same presenter flag, so the rows and the
        // header column are shown or hidden together.
        quoteAdapter.setShowVolume(presenter.hasVolume());
        quoteAdapter.setNewData(list);

        // The empty view is put in state 0 whenever the quote adapter holds no rows after the new
        // data is set.
        if (null != quoteAdapter && (quoteAdapter.getData() == null || quoteAdapter.getData().isEmpty())) {
            emptyView.setEmptyState(0);
        }

        // Subscribes to at most the first twenty rows before any scroll has reported real
        // positions: with 8 symbols the window is 0 to 7, and with 50 it is 0 to 19.
        if (null != list && !list.isEmpty()) {
            firstVisiblePosition = 0;
            lastVisiblePosition = list.size() > 20 ? 19 : list.size() - 1;
        }
        refreshData();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Loading waits for the lazy-load hook, so the symbols are requested only when the base
        // class decides the page should load.
        requestSymbols();
    }

    private void requestSymbols() {
        presenter.loadSymbols(type, category);
    }

    @Override
    public void refreshData() {
        // Does nothing while the fragment is hidden or before the presenter has symbols. A null
        // window from getVisibleSymbols turns into an empty set through toSymbolSet, so the hot
        // symbols are still sent.
        if (!isFragmentVisible() || null == presenter || null == presenter.getSymbols() || presenter.getSymbols().isEmpty()) {
            return;
        }
        Set<String> set = toSymbolSet(getVisibleSymbols(firstVisiblePosition, lastVisiblePosition));

        if (null == set) return;
        set.addAll(toSymbolSet(hotAdapter.getData()));
        if (set.isEmpty()) return;
        // Merging into a set means a hot symbol that is also in the window is sent only once, and
        // nothing is sent when the merged set is empty.
        RequestManager.getInstance().send(2, JSONObject.toJSONString(set));
    }

    /**
     * Never returns null: a null or empty list gives an empty set, and repeated symbols collapse
     * into one entry.
     */
    public Set<String> toSymbolSet(List<SymbolInfo> list) {
        Set<String> symbolSet = new HashSet<>();
        if (null == list || list.isEmpty()) {
            return symbolSet;
        }
        for (SymbolInfo info : list) {
            symbolSet.add(info.getSymbol());
        }
        return symbolSet;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuoteEvent(EventMessage<List<TickInfo>> msg) {
        if (!isFragmentVisible()) return;
        if (msg.getCode() == 2002) {
            if (null == msg.getData() || msg.getData().isEmpty()) {
                return;
            }
            if (scrolling) return;
            applyTicks(msg.getData());
        } else if (msg.getCode() == 2003) {
            //品种状态变化
            updateSymbolStatus((SymbolStatuChangeInfo) msg.getData());
        } else if (msg.getCode() == 2001) {
            refreshData();
        }
    }

    /**
     * Applies a status change to the first matching symbol in the presenter's hot list and in its
     * quote list, then redraws that index in the matching adapter. This relies on each presenter
     * list and its adapter sharing the same row order. Yesterday's close is replaced only when it
     * is positive and the status is 1, while isClose is always updated.
     */
    private void updateSymbolStatus(SymbolStatuChangeInfo result) {
        if (null == result) return;
        if (null != presenter.getHotSymbols()) {
            for (int i = 0; i < presenter.getHotSymbols().size(); i++) {
                SymbolInfo symbolInfo = presenter.getHotSymbols().get(i);
                if (result.getSymbol().equals(symbolInfo.getSymbol())) {
                    if (result.getYesterdayClose() != null && result.getYesterdayClose() > 0 && result.getStatus() == 1) {
                        symbolInfo.yestodayPrice = result.getYesterdayClose();
                    }
                    symbolInfo.isClose = result.isTradeClose();
                    hotAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        if (presenter.getSymbols() != null) {
            for (int i = 0; i < presenter.getSymbols().size(); i++) {
                SymbolInfo symbolInfo = presenter.getSymbols().get(i);
                if (result.getSymbol().equals(symbolInfo.getSymbol())) {
                    if (result.getYesterdayClose() != null && result.getYesterdayClose() > 0 && result.getStatus() == 1) {
                        symbolInfo.yestodayPrice = result.getYesterdayClose();
                    }
                    symbolInfo.isClose = result.isTradeClose();
                    quoteAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Copies a tick into a row and sets priceStatus by comparing the tick with the old lastPrice.
     * The result is 1 for a rise from a positive price, 2 for a rise from none (0 or less), 3 for
     * a fall from a positive price, 4 for a fall from none, and 0 when the price is unchanged. For
     * example, old 10.5 and new 10.7 give 1, while old 0 and new 10.7 give 2. lastPrice is
     * overwritten last, so the comparison sees the old value.
     */
    public void applyTick(SymbolInfo symbol, TickInfo tick) {
        if (symbol == null || tick == null) {
            return;
        }
        // The row is marked closed whenever the tick reports that it is outside working time.
        symbol.isClose = !tick.getWorkingTime();
        // A missing or non-positive close in the tick keeps the previous yesterday price.
        if (tick.getYesterdayClose() != null && tick.getYesterdayClose() > 0)
            symbol.yestodayPrice = tick.getYesterdayClose();
        symbol.tm = tick.getTm();
        symbol.volume = tick.getVolume();
        //先判断价格 相比于前一个是涨还是跌
        if (tick.getLastPrice() > symbol.lastPrice) {//如果最新价高
            if (symbol.lastPrice <= 0) {//之前没有价格
                symbol.priceStatus = 2;
            } else {
                symbol.priceStatus = 1;
            }
        } else if (tick.getLastPrice() < symbol.lastPrice) {//如果最新价低
            if (symbol.lastPrice <= 0) {//之前没有价格
                symbol.priceStatus = 4;
            } else {
                symbol.priceStatus = 3;
            }
        } else {
            symbol.priceStatus = 0;
        }
        symbol.lastPrice = tick.getLastPrice();
    }

    /**
     * Each non-null tick is applied to both the quote list and the hot grid, since one symbol can
     * appear in both.
     */
    private void applyTicks(List<TickInfo> tickList) {
        int tickSize = tickList.size();
        for (int i = 0; i < tickSize; i++) {
            TickInfo tick = tickList.get(i);
            if (tick == null) {
                continue;
            }
            applyTickToRows(quoteAdapter, tick);
            applyTickToRows(hotAdapter, tick);
        }
    }

    /**
     * Applies the tick to every row of the list (the quote list or the hot grid) that has its
     * symbol.
     */
    private void applyTickToRows(BaseRecyclerAdapter<SymbolInfo, ?> adapter, TickInfo tick) {
        // Every matching row is updated, not just the first. A row is redrawn only when its price
        // moved, so a tick that changes only the volume or the time updates the data without a
        // redraw.
        if (null == adapter || null == adapter.getData()) return;
        for (int index = 0; index < adapter.getData().size(); index++) {
            SymbolInfo symbol = adapter.getData().get(index);
            if (tick.getSymbol().equals(symbol.getSymbol())) {
                applyTick(symbol, tick);
                if (symbol.priceStatus != 0)
                    adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        // Opts this fragment into EventBus delivery, which onQuoteEvent depends on.
        return true;
    }
}
