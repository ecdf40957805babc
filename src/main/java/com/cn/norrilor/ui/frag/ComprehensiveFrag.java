/*
 * Shows the results of a search: a paged, pull-to-refresh list of information items, and a header
 * card for the first matching symbol. search() sends the keyword and a page number to the
 * presenter, which answers through showSearchResult() and then onDataLoaded(). The isRefreshing
 * flag is shared across these steps. It decides whether page 0 or the adapter's page is requested,
 * and how setData() treats the new rows. Quote events update the card and any matching list rows
 * in place. The symbols currently on screen plus the card's symbol are reported through
 * RequestManager, so they stay in step with what the user sees.
 */
package com.cn.norrilor.ui.frag;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.cn.norrilor.AppResources;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.dialog.InputDialog;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.dao.ClassOptionalCache;
import com.ixrelor.hq.ui.dialog.SymbolGroupSelectDialog;
import com.ixrelor.news.adapter.InformationAdapter;
import com.ixrelor.news.bean.InformationListBean;
import com.ixrelor.news.bean.SearchAllbean;
import com.ixrelor.news.bean.SymbolListBean;
import com.ixrelor.news.mvp.ComprehensivePresenter;
import com.ixrelor.news.mvp.presenter.GroupPresenter;
import com.ixrelor.news.mvp.view.ComprehensiveView;

import io.reactivex.Observable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>description：资讯搜索结果页面</p>
 */
public class ComprehensiveFrag extends BaseLazyFrag<GroupPresenter, ComprehensivePresenter> implements ComprehensiveView {


    /**
     * The views below are assigned by ComprehensiveFrag_ViewBinding, which finds each one by ID
     * and nulls it again in unbind(), so these fields cannot be private.
     */
    @BindView(AppResources.id.pull_to_refreshview)
    PullToRefreshAdapterView pullToRefreshAdapterView;
    @BindView(AppResources.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(AppResources.id.more_hq)
    TextView moreHq;
    @BindView(AppResources.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(AppResources.id.item_optional_name)
    TextView itemOptionalName;
    @BindView(AppResources.id.item_optional_type)
    ImageView itemOptionalType;
    @BindView(AppResources.id.item_optional_name_cn)
    TextView itemOptionalNameCn;
    @BindView(AppResources.id.item_optional_new_price)
    TextView itemOptionalNewPrice;
    @BindView(AppResources.id.tv_diff_percent)
    TextView tvDiffPercent;
    @BindView(AppResources.id.iv_add_optional)
    ImageView ivAddOptional;
    @BindView(AppResources.id.ll_comprehensive)
    LinearLayout llComprehensive;
    private InformationAdapter adapter;
    /**
     * First entry of the latest result's symbol list; it feeds the header card, the quote updates,
     * the add/remove-optional click and the reported symbol set.
     */
    private SymbolListBean selectedSymbol;
    /**
     * Last non-empty keyword, reused by pull-to-refresh and load-more.
     */
    private String searchKeyword;
    /**
     * Start of the visible row range, inclusive; the end is lastVisiblePosition, exclusive, and
     * together they are passed to subList in getVisibleItems().
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * True while the list is not idle; quote events are dropped during that time so rows are not
     * redrawn mid-scroll.
     */
    private boolean isScrolling;
    /**
     * True for a first page or a pull refresh, false for load-more; each entry point sets it
     * before calling search(). It starts true, so the first search asks for page 0.
     */
    private boolean isRefreshing = true;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.frag_ixrelor_comprehensive;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new InformationAdapter();
        recyclerView.setAdapter(adapter);
        // emptyView later gets an empty state in onDataLoaded() when a search returns no rows.
        adapter.setEmptyView(emptyView);

    }

    @Override
    protected void addListeners() {

        // The cast gives the method reference a target type for the listener.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        pullToRefreshAdapterView.setRefreshListener(this::onRefresh);
        moreHq.setOnClickListener(this::onClick);
        // The adapter calls onLoadMore when the list nears its end, while load-more is enabled.
        adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                handleScrollState(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is re-enabled only on a callback with no vertical movement while
                // the app bar is fully expanded; any vertical scroll turns it off.
                if (dy == 0 && atTop) {
                    pullToRefreshAdapterView.setCanRefresh(true);
                } else {
                    if (pullToRefreshAdapterView.isCanRefresh()) pullToRefreshAdapterView.setCanRefresh(false);
                }

            }
        });

        ivAddOptional.setOnClickListener(this::onClick);

        adapter.setOnItemClickListener(this::onItemClick);

        llComprehensive.setOnClickListener(this::onClick);

    }

    /**
     * Written by onAppBarOffsetChanged and read by the scroll listener, so the two listeners agree
     * on whether refresh may start.
     */
    boolean atTop = true;

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded; any other offset means it is partly
        // collapsed, and refresh is blocked.
        if (verticalOffset == 0) {
            atTop = true;
            pullToRefreshAdapterView.setCanRefresh(true);
        } else {
            atTop = false;
            pullToRefreshAdapterView.setCanRefresh(false);
        }
    }

    /**
     * Re-runs the stored keyword from page 0.
     */
    public void onRefresh() {
        isRefreshing = true;
        search(searchKeyword);
    }

    /**
     * Asks for the adapter's next page with the same keyword.
     */
    private void onLoadMore() {
        isRefreshing = false;
        search(searchKeyword);
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        selectedInfo = (InformationListBean) this.adapter.getData().get(position);
        if (selectedInfo == null) return;
        // Type 2 opens the detail route with url, id and collection; type 1 opens the strategy
        // route with only the url; other types do nothing.
        switch (selectedInfo.getItemType()) {
            case 2://资讯
                buildRoute("/news/detail")
                        .withString("url", selectedInfo.getH5_url())
                        .withInt("id", selectedInfo.getId())
                        .withInt("collection", selectedInfo.getCollection())
                        .navigation(context, navigationCallback);
                break;
            case 1://策略
                buildRoute("/news/strategy/detail")
                        .withString("url", selectedInfo.getH5_url())
                        .navigation(context, navigationCallback);
        }

    }

    /**
     * Records the visible window on every state change but reports symbols only once scrolling
     * stops. Example: the first visible row is 3, the last is 12, and there are 40 items; this
     * gives first=3, last=13, so subList(3,13) covers 10 rows. The +1 makes the end exclusive, and
     * min() keeps it within the data size.
     */
    private void handleScrollState(RecyclerView view, int newState) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) manager;
            lastVisiblePosition = Math.min(linearManager.findLastVisibleItemPosition() + 1, adapter.getData().size());
            firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isScrolling = false;
                reportVisibleSymbols();
            } else {
                isScrolling = true;
            }
        }
    }


    /**
     * Re-sends the visible symbols each time the fragment becomes visible.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        reportVisibleSymbols();

    }

    @Override
    public void onHidden() {
    }


    /**
     * An empty keyword only shows a toast and keeps the old keyword. Load-more is switched off
     * during a refresh and switched back on in onDataLoaded(). The page is 0 when refreshing,
     * otherwise it is adapter.getPage().
     */
    @Override
    public void search(String keyword) {
        if (isAlive()) {
            if (TextUtils.isEmpty(keyword)) {
                showToast("请输入搜索内容");
                return;
            } else {
                searchKeyword = keyword;
                if (adapter != null) {
                    adapter.setEnableLoadMore(!isRefreshing);
                }
                if (presenter != null)
                    presenter.search(keyword, isRefreshing ? 0 : adapter.getPage());
            }
        }
    }

    /**
     * Routes the three clickable views: more-quotes posts an EventMessage with code 300000, the
     * add icon toggles optional status, and the card opens the k-line detail.
     */
    private void onClick(View v) {
        if (v == moreHq) {
            EventBus.getDefault().post(new EventMessage(300000));
        } else if (v == ivAddOptional) {
            if (selectedSymbol != null) {
                // Groups are loaded on every add-icon click, before the add or remove branch is
                // chosen.
                presenter.loadGroups(selectedSymbol.getSymbol());
                if (!selectedSymbol.isAdded) {
                    // The group dialog is built once and reused; later clicks only give it the new
                    // symbol.
                    if(addOptionalDialog==null)
                    addOptionalDialog = new SymbolGroupSelectDialog.Builder(context)
                            .setCallback(new SymbolGroupSelectDialog.Callback() {
                                @Override
                                public void onAddGroup() {
                                    showAddGroupDialog();
                                }

                                @Override
                                public void onGroupSelected(String symbol, String groupId) {
                                    // The presenter adds the symbol to the chosen group;
                                    // onAddOptionalFinished() then shows the dialog again.
                                    presenter.addOptional(groupId, symbol);
                                }
                            })
                            .setSymbol(selectedSymbol.getSymbol()).build();
                    else addOptionalDialog.setSymbol(selectedSymbol.getSymbol(),null);
                    addOptionalDialog.showDialog();
                } else {
                    presenter.removeOptional(selectedSymbol.getSymbol());
                }
            }

        } else if (v == llComprehensive) {
            // Navigation needs a non-empty symbol; the Chinese name is passed along as the display
            // name.
            if (selectedSymbol != null && !TextUtils.isEmpty(selectedSymbol.getSymbol())) {
                buildRoute("/hq/kline/detail")
                        .withString("symbol", selectedSymbol.getSymbol())
                        .withString("symbolName", selectedSymbol.getSymbol_cn())
                        .navigation(context, navigationCallback);
            }
        }
    }

    private SymbolGroupSelectDialog addOptionalDialog;
    private InformationListBean selectedInfo;

    /**
     * Prompts for a group name and sends a new GroupBean with only that name to the presenter.
     */
    private void showAddGroupDialog() {
        new InputDialog.InputDialogBuilder(context)
                .setTitle(getString(AppResources.string.str_enter_group_name))
                .setListener(new InputDialog.Listener() {
                    @Override
                    public void onInput(String tag) {
                        GroupBean group = new GroupBean();
                        group.setName(tag);
                        presenter.createGroup(group);
                    }
                })
                .build().show();
    }

    /**
     * Handles only code 2002. Each tick is checked against the header symbol and against every
     * type-1 list row. Example: yesterday's close is 100 and the last price is 102, so diff is 2
     * and percent is 2.0, shown red; a last price of 98 gives -2.0%, shown green. Yesterday's
     * close is replaced only by a positive value; otherwise the stored one is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuoteEvent(EventMessage<List<TickInfo>> event) {
        if (!isAlive()) return;
        if (isScrolling) return;
        if (event.getCode() == 2002) {
            if (event.getData() == null || event.getData().isEmpty()) return;
            for (int i = 0; i < event.getData().size(); i++) {
                TickInfo tick = event.getData().get(i);
                if (selectedSymbol != null && tick.getSymbol().equals(selectedSymbol.getSymbol())) {
                    itemOptionalNewPrice.setText(NumberFormatUtils.formatDecimal(tick.getLastPrice(), selectedSymbol.getDigits()));
                    if (tick.getYesterdayClose() != null && tick.getYesterdayClose() > 0)
                        selectedSymbol.yestodayPrice = tick.getYesterdayClose();
                    if (tick.getLastPrice() > 0) {
                        double diff = tick.getLastPrice() - selectedSymbol.yestodayPrice;
                        double percent = 100 * diff / selectedSymbol.yestodayPrice;
                        tvDiffPercent.setText(NumberFormatUtils.formatDecimal(percent, selectedSymbol.getDigits()) + "%");
                        if (diff >= 0) {
                            itemOptionalNewPrice.setTextColor(getResources().getColor(HqResources.color.red_tag_color));
                            tvDiffPercent.setTextColor(getResources().getColor(HqResources.color.red_tag_color));
                        } else if (diff < 0) {
                            itemOptionalNewPrice.setTextColor(getResources().getColor(HqResources.color.green_tag_color));
                            tvDiffPercent.setTextColor(getResources().getColor(HqResources.color.green_tag_color));
                        }
                    }
                }
                // Uses continue rather than return, so the header card still updates for later
                // ticks when the list is empty.
                if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) continue;
                for (int j = 0; j < adapter.getData().size(); j++) {
                    // Only type-1 rows carry live prices; a matching row is updated in place and
                    // redrawn on its own.
                    if (adapter.getData().get(j).getItemType() != 1) continue;
                    if (tick.getSymbol().equals(adapter.getData().get(j).getSymbol())) {
                        adapter.getData().get(j).lastPrice = tick.getLastPrice();
                        if (tick.getYesterdayClose() != null && tick.getYesterdayClose() > 0)
                            adapter.getData().get(j).yestodayPrice = tick.getYesterdayClose();
                        adapter.notifyItemChanged(j);
                    }
                }
            }

        }


    }


    /**
     * Returns null when the fragment is not attached or the range falls outside the data; a start
     * of -1, which a layout manager can report, is rejected here. Example: with 10 items, (0,10)
     * is valid and (0,11) gives null. The result is a subList view of the adapter's data.
     */
    private List<InformationListBean> getVisibleItems(int start, int end) {
        if (!isAdded() || isDetached() || start < 0 || end < 0 || adapter == null || adapter.getData() == null || start >= adapter.getData().size() || end > adapter.getData().size())
            return null;
        return adapter.getData().subList(start, end);
    }

    /**
     * Combines the visible rows' symbols with the header symbol in a HashSet, so a symbol seen on
     * two rows is sent once. The set is sent as a JSON array with code 2, and nothing is sent when
     * it is empty.
     */
    @Override
    public void reportVisibleSymbols() {
        Set<String> symbols = new HashSet<>();

        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            List<InformationListBean> visibleItems = getVisibleItems(firstVisiblePosition, lastVisiblePosition);
            symbols = collectSymbols(visibleItems);
        }

        if (selectedSymbol != null) {
            symbols.add(selectedSymbol.getSymbol());
        }

        if (!symbols.isEmpty())
            RequestManager.getInstance().send(2, JSONObject.toJSONString(symbols));
    }

    /**
     * Returns an empty set for null or empty input, so the caller can always add the header symbol
     * to it.
     */
    private Set<String> collectSymbols(List<InformationListBean> items) {
        Set<String> symbols = new HashSet<>();
        if (items == null || items.isEmpty()) return symbols;
        for (InformationListBean info : items) {
            symbols.add(info.getSymbol());
        }

        return symbols;
    }

    /**
     * Resets the visible window to the top. Example: 25 items give the range 0 to 9 and 6 items
     * give 0 to 6, so symbols can be reported before the user scrolls.
     */
    @Override
    public void showSearchResult(SearchAllbean searchResult) {
        if (!isAlive()) return;
        if (searchResult == null) return;
        adapter.setData(searchResult.getInformation_list(), isRefreshing);
        firstVisiblePosition = 0;
        lastVisiblePosition = searchResult.getInformation_list().size() > 10 ? 9 : searchResult.getInformation_list().size();
        //显示本次的综合信息
        if (searchResult.getSymbol_list() == null || searchResult.getSymbol_list().isEmpty()) {
            // With no symbols, only the list's symbols are reported and the card is hidden.
            reportVisibleSymbols();
            if (llComprehensive != null) llComprehensive.setVisibility(View.GONE);
            return;
        }
        // The first symbol becomes the card; it is added to the report before the null check.
        selectedSymbol = searchResult.getSymbol_list().get(0);
        reportVisibleSymbols();
        if (selectedSymbol == null) return;

        // Looks up the symbol in ClassOptionalCache through RxSchedulers.applySchedulers and hands
        // the result to checkResult.
        RxSchedulers
                .applySchedulers(Observable.just("").flatMap(s ->
                        Observable.just(ClassOptionalCache.queryBySymbol(searchResult.getSymbol_list().get(0).getSymbol())))).
                subscribe(result -> checkResult(result));
        llComprehensive.setVisibility(View.VISIBLE);
        itemOptionalName.setText(selectedSymbol.getSymbol_cn());
        itemOptionalNameCn.setText(selectedSymbol.getSymbol());
        // The icon is chosen from the symbol's type string.
        setLabelIcon(itemOptionalType, selectedSymbol.getSymbol_type());

    }

    private void checkResult(Object result) throws Exception {
        ((List) result).isEmpty();
    }

    /**
     * Relies on the dialog having been built by an earlier add-icon click; it reopens the dialog
     * and refreshes its group list.
     */
    @Override
    public void onAddOptionalFinished() {
        addOptionalDialog.showDialog();
        addOptionalDialog.refreshGroups();
    }

    /**
     * Messages are dropped if the dialog was never built.
     */
    @Override
    public void showGroupMessage(String message) {
        if (addOptionalDialog != null)
            addOptionalDialog.showMessage(message);
    }


    /**
     * Stops the refresh spinner first. If the total row count is under 20, for example 15,
     * load-more is ended; with 40 rows it stays open. Load-more is then switched back on if
     * search() turned it off, and empty data puts the empty view into state 6.
     */
    @Override
    public void onDataLoaded() {
        if (pullToRefreshAdapterView != null && pullToRefreshAdapterView.isRefreshing()) {
            pullToRefreshAdapterView.refreshComplete();
        }
        if (adapter == null) return;
        if (adapter != null && adapter.getData().size() < 20) {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
        }
        if (adapter != null && !adapter.isLoadMoreEnabled()) {
            adapter.setEnableLoadMore(true);
        }
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            emptyView.setEmptyState(6);
        }

    }

    @Override
    public void hideLoading() {
    }

    /**
     * Lazy loading is on, but onLazyLoad does nothing; data arrives only through search().
     */
    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Matches the type name without regard to case, so "metal" and "Metal" get the same icon; an
     * unmatched type leaves the image as it was.
     */
    private void setLabelIcon(ImageView imageView, String labelName) {
        if (labelName.equalsIgnoreCase("Metal")) {
            imageView.setImageResource(HqResources.drawable.ic_label_metal);
        } else if (labelName.equalsIgnoreCase("Energy")) {
            imageView.setImageResource(HqResources.drawable.ic_label_energy);
        } else if (labelName.equalsIgnoreCase("Digiccy")) {
            imageView.setImageResource(HqResources.drawable.ic_label_digital_currency);
        } else if (labelName.equalsIgnoreCase("currency")) {
            imageView.setImageResource(HqResources.drawable.ic_label_currency);
        } else if (labelName.equalsIgnoreCase("Stock")) {
            imageView.setImageResource(HqResources.drawable.ic_label_stock);
        } else if (labelName.equalsIgnoreCase("Index")) {
            imageView.setImageResource(HqResources.drawable.ic_label_the_index);
        } else if (labelName.equalsIgnoreCase("Bond")) {
            imageView.setImageResource(HqResources.drawable.ic_label_treasury_bonds);
        } else if (labelName.equalsIgnoreCase("Chemical")) {
            imageView.setImageResource(HqResources.drawable.ic_label_chemical);
        } else if (labelName.equalsIgnoreCase("Agricultural")) {
            imageView.setImageResource(HqResources.drawable.ic_label_agricultural_sideline);
        }
    }

}
