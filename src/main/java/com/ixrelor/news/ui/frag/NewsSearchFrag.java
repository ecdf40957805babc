/*
 * Searches one type of news by keyword; the type is fixed at creation in the arguments and the
 * keyword arrives through search. The keyword may come before or after the view exists. search
 * loads at once only when the adapter is ready; otherwise loadData starts page 0 later. With no
 * keyword yet, load only ends the refresh animation.
 */
package com.ixrelor.news.ui.frag;

import android.os.Bundle;
import android.text.TextUtils;

/** 搜索页的资讯类页签：按关键词搜索一类资讯。 */
public class NewsSearchFrag extends NewsListFrag {

    private static final String KEY_TYPE = "type";
    private String keyword;

    public static NewsSearchFrag newInstance(int type) {
        NewsSearchFrag frag = new NewsSearchFrag();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        frag.setArguments(args);
        return frag;
    }

    /** 可能在本页建好之前调用（切到未显示过的页签时）；那时关键词留待 loadData。 */
    @Override
    public void search(String keyword) {
        // Empty keywords are ignored and keep any earlier keyword.
        if (TextUtils.isEmpty(keyword)) return;
        this.keyword = keyword;
        if (adapter != null) load(0);
    }

    @Override
    protected void loadData() {
        if (keyword != null) load(0);
    }

    @Override
    protected void load(int page) {
        if (keyword == null) {
            // Without this, a pull-to-refresh before any search would leave the refresh indicator
            // running.
            refreshView.refreshComplete();
            return;
        }
        presenter.search(keyword, getArguments().getInt(KEY_TYPE), page);
    }

    @Override
    protected int emptyState() {
        return 6;
    }
}
