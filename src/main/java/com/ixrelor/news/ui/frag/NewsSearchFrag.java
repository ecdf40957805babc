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

    @Override
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword) || presenter == null) return;
        this.keyword = keyword;
        load(0);
    }

    @Override
    protected void load(int page) {
        if (keyword == null) {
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
