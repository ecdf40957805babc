/*
 * Base class for paged news lists. It builds a pull-to-refresh RecyclerView with an
 * InformationAdapter and routes refresh, load-more and item clicks. Subclasses supply only
 * load(page): pull-to-refresh asks for page 0, load-more asks for adapter.getPage(), and the
 * presenter answers through showList or onLoadFailed. Clicking an item opens the strategy detail
 * for item type 1 and the news detail otherwise, passing the fields each screen reads.
 */
package com.ixrelor.news.ui.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brirevio.artist.R;

import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.pulltorefresh.DividerItemDecoration;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.news.adapter.InformationAdapter;
import com.ixrelor.news.bean.InformationListBean;
import com.ixrelor.news.mvp.NewsModel;
import com.ixrelor.news.mvp.presenter.NewsPresenter;
import com.ixrelor.news.mvp.view.NewsListView;

import java.util.List;

/**
 * 资讯列表页：下拉刷新、滑到底加载下一页；点策略打开策略详情，点资讯打开资讯详情（可收藏）。
 * 子类给出每页的来源。
 */
public abstract class NewsListFrag extends BaseFrag<NewsPresenter, NewsModel> implements NewsListView {

    protected PullToRefreshAdapterView refreshView;
    protected RecyclerView recyclerView;
    protected InformationAdapter adapter;

    /** 取第 page 页（从 0 开始）。 */
    protected abstract void load(int page);

    @Override
    protected int getLayoutId() {
        return R.layout.frag_news_list;
    }

    @Override
    protected void initView() {
        refreshView = getView().findViewById(R.id.news_refresh);
        recyclerView = getView().findViewById(R.id.news_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(1, getResources().getColor(R.color.line_color)));
        adapter = new InformationAdapter();
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        refreshView.setRefreshListener(() -> load(0));
        // The adapter tracks which page to ask for next, so the fragment keeps no page counter of
        // its own.
        adapter.setOnLoadMoreListener(() -> load(adapter.getPage()), recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> open(adapter.getData().get(position)));
    }

    protected void open(InformationListBean item) {
        // Type 1 items get url and title. All others go to the news detail with url, id and their
        // current collection state, so the detail's collect button starts with the right label.
        if (item.getItemType() == 1) {
            buildRoute("/news/strategy/detail")
                    .withString("url", item.getH5_url())
                    .withString("title", item.getTitle())
                    .navigation(context, navigationCallback);
        } else {
            buildRoute("/news/detail")
                    .withString("url", item.getH5_url())
                    .withInt("id", item.getId())
                    .withInt("collection", item.getCollection())
                    .navigation(context, navigationCallback);
        }
    }

    @Override
    public void showList(List<InformationListBean> list, int page) {
        // A response that arrives before initView finds adapter null and is dropped.
        if (adapter == null) return;
        refreshView.refreshComplete();
        // Page 0 replaces the list, as on refresh; any other page is appended to it.
        adapter.setData(list, page == 0);
        // Checked after merging, so an empty later page leaves a filled list alone; only a list
        // left empty shows emptyState().
        if (adapter.getData().isEmpty()) emptyView.setEmptyState(emptyState());
    }

    @Override
    public void onLoadFailed(String message) {
        if (adapter == null) return;
        refreshView.refreshComplete();
        // Also ends the load-more footer, since the failed request may have been a next-page load.
        adapter.loadMoreEnd();
        emptyView.setTextView("加载失败，下拉重试");
        showToast(message);
    }

    /** 列表为空时的提示（EmptyView 的状态）。 */
    protected int emptyState() {
        return 0;
    }
}
