/*
 * Lists strategy articles page by page using the shared news list and shows a visible section
 * title. It loads page 0 both on the first data load and on refresh.
 */
package com.ixrelor.news.ui.frag;

import android.view.View;
import android.widget.TextView;

import cn.brirevio.artist.R;

/** 主页“策略”页签：策略文章按页列出，点开看详情。 */
public class LibStrategyFrag extends NewsListFrag {

    @Override
    protected void initView() {
        super.initView();
        TextView title = getView().findViewById(R.id.news_list_title);
        title.setText("策略");
        title.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        load(0);
    }

    @Override
    protected void load(int page) {
        presenter.loadStrategies(page);
    }

    /** 主页切回本页签时重新加载第一页。 */
    @Override
    public void onRefresh() {
        // Skipped until initView has built the adapter, so a refresh before the view exists does
        // nothing.
        if (adapter != null) load(0);
    }
}
