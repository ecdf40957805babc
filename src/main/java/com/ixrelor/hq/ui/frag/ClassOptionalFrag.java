/*
 * Displays one group's saved symbols with live prices and opens a symbol's detail screen on tap.
 * After lazyLoad asks the presenter for the list, showOptionalList fills the adapter and sets a
 * first window of up to ten rows. subscribeData sends the symbols in the current window through
 * RequestManager. When scrolling settles, the window is recalculated from the visible rows and the
 * symbols are sent again. EventBus quote messages then update the matching rows' prices and
 * trading status in place; they are ignored while the fragment is hidden, and price messages are
 * also dropped during a scroll.
 */
package com.ixrelor.hq.ui.frag;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.hq.SymbolStatuChangeInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.pulltorefresh.DividerItemDecoration;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.R2;
import com.ixrelor.hq.adapter.ClassOptionalAdapter;
import com.ixrelor.hq.bean.ClassOptionalInfo;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.dao.ClassOptionalCache;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.presenter.ClassOptionalPresenter;
import com.ixrelor.hq.mvp.view.ClassOptionalView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ClassOptionalFrag extends BaseLazyFrag<ClassOptionalPresenter, AddOptionalPresenter> implements ClassOptionalView {
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    private ClassOptionalAdapter adapter;
    /**
     * True from any non-idle scroll state until the list is idle again; price updates are dropped
     * while it is set.
     */
    private boolean scrolling;
    /**
     * Together with firstVisiblePosition, these are the bounds of the subscribed window as data
     * indexes; lastVisiblePosition is the exclusive end passed to subList.
     */
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    private List<ClassOptionalInfo> optionalList;
    private GroupBean group;
    public static final String GROUP_BEAN_KEY = "GROUP_BEAN";

    public static ClassOptionalFrag newInstance(GroupBean groupBean) {
        ClassOptionalFrag frag = new ClassOptionalFrag();
        Bundle arguments = new Bundle();
        arguments.putParcelable(GROUP_BEAN_KEY, groupBean);
        frag.setArguments(arguments);
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return HqResources.layout.base_recycler_view;
    }

    @Override
    protected void initView() {
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.addItemDecoration(new DividerItemDecoration(1, ContextCompat.getColor(getContext(), HqResources.color.line_color)));
        adapter = new ClassOptionalAdapter();
        adapter.setEmptyView(emptyView);
        emptyView.setEmptyState(-2);
        adapter.openLoadAnimation(1);
        // The header takes adapter position 0, so data index i appears at position i + 1.
        adapter.addHeaderView(View.inflate(context, HqResources.layout.item_hq_optional_header, null));
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        group = getArguments().getParcelable(GROUP_BEAN_KEY);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter1, view, position) -> onItemClick(adapter1, view, position));

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                handleScrollState(recyclerView, newState);
            }
        });
    }

    private void onItemClick(BaseRecyclerAdapter adapter1, View view, int position) {
        ClassOptionalInfo classOptionalInfo = (ClassOptionalInfo) adapter1.getData().get(position);
        // Opens the detail route with the symbol and its display name, for a result under
        // requestCode.
        ARouter.getInstance()
                .build("/hq/kline/detail")
                .withString("symbol", classOptionalInfo.getSymbol())
                .withString("symbolName", classOptionalInfo.getSymbol_cn())
                .navigation(activity, requestCode);
    }

    private void handleScrollState(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                lastVisiblePosition = manager.findLastVisibleItemPosition();
                // Adapter positions count the header, so the first visible position minus one is
                // its data index, clamped at 0. For example, position 5 gives 4 and position 0
                // gives 0. The last position is kept as is, which works as an exclusive end over
                // the data indexes.
                firstVisiblePosition = Math.max(0, manager.findFirstVisibleItemPosition() - 1);
                Log.e(TAG, "recyclerViewScolling: " + "firstItemPosition: " + firstVisiblePosition + " "
                        + "lastItemPosition: " + lastVisiblePosition);
            }
            scrolling = false;
            // Sends the symbols again once the list stops, for the rows now on screen.
            subscribeData();
        } else {
            scrolling = true;
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        requestData();
        // Redraws the current rows right away, before the new list arrives.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void showOptionalList(List<ClassOptionalInfo> optionalList) {
        this.optionalList = optionalList;
        if (optionalList == null || optionalList.isEmpty()) {
            // An empty result also clears ClassOptionalCache and shows an empty adapter.
            ClassOptionalCache.clear();
            adapter.setNewData(new ArrayList<>());
        } else {
            adapter.setNewData(optionalList);
            firstVisiblePosition = 0;
            // The first window covers at most ten rows. For example, 25 rows give indexes 0 to 10,
            // exclusive, and 4 rows give 0 to 4.
            if (optionalList.size() > 10) {
                lastVisiblePosition = 10;
            } else {
                lastVisiblePosition = optionalList.size();
            }
            if (isFragmentVisible()) subscribeData();
        }
    }

    @Override
    public void onLoadFinish() {
        super.onLoadFinish();
        if (adapter == null) return;
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            emptyView.setEmptyState(0);
        }
    }

    /**
     * Sticky, so the last message of this type already posted is also delivered when the fragment
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onQuoteEvent(EventMessage<List<TickInfo>> eventMessage) {
        if (!isFragmentVisible()) return;
        if (2002 == eventMessage.getCode()) {
            // Price messages are dropped while scrolling, and rows go unchanged until the next
            // message after the list settles.
            if (eventMessage.getData() == null || eventMessage.getData().isEmpty() || scrolling) return;
            updatePrices(eventMessage.getData());
        } else if (eventMessage.getCode() == 2003) {
            updateSymbolStatus((SymbolStatuChangeInfo) eventMessage.getData());
        } else if (eventMessage.getCode() == 2001) {
            subscribeData();
        }
    }


    private void updateSymbolStatus(SymbolStatuChangeInfo scStatus) {
        if (scStatus == null){
            return;
        }
        if (adapter == null || adapter.getData() == null) return;

        for (int i = 0; i < adapter.getData().size(); i++) {
            ClassOptionalInfo itemValue = adapter.getData().get(i);
            // Only the first row with this symbol is updated, because of the break below.
            if (scStatus.getSymbol().equals(itemValue.getSymbol())) {
                // Yesterday's close is taken only when it is positive and the status is 1; the
                // closed flag is always copied.
                if (scStatus.getYesterdayClose() != null
                        && scStatus.getYesterdayClose() > 0
                        && scStatus.getStatus() == 1) {
                    itemValue.yestodayPrice = scStatus.getYesterdayClose();
                }
                itemValue.isClose = scStatus.isTradeClose();
                // the header view takes position 0
                adapter.notifyItemChanged(i + 1);
                break;
            }
        }
    }

    private void updatePrices(List<TickInfo> tickInfos) {
        if (tickInfos == null){
            return;
        }
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) return;

        // Each tick is compared with every row without stopping, so every row with a matching
        // symbol is updated.
        for (TickInfo tickInfo : tickInfos) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                ClassOptionalInfo itemValue = adapter.getData().get(i);
                if (tickInfo.getSymbol().equals(itemValue.getSymbol())) {
                    itemValue.isClose = !tickInfo.getWorkingTime();
                    itemValue.tm = tickInfo.getTm();
                    // priceStatus records the move from the previous lastPrice: 1 for up, 3 for
                    // down and 0 for unchanged, or 2 and 4 instead of 1 and 3 when the previous
                    // price was zero or below. For example, 10.0 to 10.5 gives 1, and 0 to 10.5
                    // gives 2.
                    if (tickInfo.getLastPrice() > itemValue.lastPrice) {
                        if (itemValue.lastPrice <= 0) {
                            itemValue.priceStatus = 2;
                        } else {
                            itemValue.priceStatus = 1;
                        }
                    } else if (tickInfo.getLastPrice() < itemValue.lastPrice) {
                        if (itemValue.lastPrice <= 0) {
                            itemValue.priceStatus = 4;
                        } else {
                            itemValue.priceStatus = 3;
                        }
                    } else {
                        itemValue.priceStatus = 0;
                    }
                    // Saved after the comparison so the next tick is compared with this one.
                    itemValue.lastPrice = tickInfo.getLastPrice();
                    if (tickInfo.getYesterdayClose() != null && tickInfo.getYesterdayClose() > 0) {
                        itemValue.yestodayPrice = tickInfo.getYesterdayClose();
                    }
                    adapter.notifyItemChanged(i + 1);
                }
            }
        }
    }

    @Override
    public void subscribeData() {
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty())
            return;
        List<ClassOptionalInfo> visibleItems = getVisibleItems(firstVisiblePosition, lastVisiblePosition);
        Set<String> symbols = collectSymbols(visibleItems);
        if (symbols == null || symbols.isEmpty()) return;
        // The set holds each symbol once, and it is serialised to JSON and sent with request code
        // 2.
        RequestManager.getInstance().send(2, JSONObject.toJSONString(symbols));
    }

    private Set<String> collectSymbols(List<ClassOptionalInfo> visibleItems) {
        Set<String> symbols = new HashSet<>();
        if (visibleItems == null || visibleItems.isEmpty()) return symbols;
        for (ClassOptionalInfo classOptionalInfo : visibleItems) {
            symbols.add(classOptionalInfo.getSymbol());
        }
        return symbols;
    }

    private List<ClassOptionalInfo> getVisibleItems(int firstItemPosition, int lastItemPosition) {
        // Returns null when the fragment is not attached or the window does not fit the data, so
        // subscribeData sends nothing.
        if (!isAdded() || isDetached()) return null;
        if (firstItemPosition < 0 || lastItemPosition < 0 || adapter == null || adapter.getData() == null)
            return null;

        // For example, with 8 rows a window of 0 to 10 fails this check, while 0 to 8 passes.
        if (firstItemPosition < adapter.getData().size() && lastItemPosition <= adapter.getData().size()) {
            // subList is a view over the adapter's list, and it is read at once by collectSymbols.
            List<ClassOptionalInfo> classOptionalDatas = adapter.getData().subList(firstItemPosition, lastItemPosition);
            return classOptionalDatas;
        } else {
            return null;
        }
    }


    private void requestData() {
        // Skipped until initData has read the group and the presenter exists.
        if (presenter != null && group != null) {
            presenter.getOptionalList(group);
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void notifyDataRefresh() {
    }

    @Override
    public void removeItems(List<ClassOptionalInfo> removedList) {

    }
}
