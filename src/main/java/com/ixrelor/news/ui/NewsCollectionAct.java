/*
 * Hosts the user's collected news. A title bar's first button closes the screen. A NewsListFrag
 * subclass pulls pages from the collection and reloads page 0 every time it resumes, so changes
 * made in the detail screen show on return.
 */
package com.ixrelor.news.ui;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.news.ui.frag.NewsListFrag;

/** 我的收藏：当前用户收藏的资讯，回到本页时重新加载。 */
@Route(path = "/news/collection")
public class NewsCollectionAct extends BaseAct<Object, Object> {

    @Override
    protected int getLayoutId() {
        return R.layout.act_news_collection;
    }

    @Override
    protected void initView() {
        TitleView titleView = findViewById(R.id.news_title_view);
        titleView.setTitle("我的收藏");
        titleView.setOnTitleViewOnClickListener(position -> {
            if (position == 0) finish();
        });
        // The fragment is added only when the container holds none, so a recreated activity keeps
        // the fragment the manager restored instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.news_collection_list) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.news_collection_list, new ListFrag()).commit();
        }
    }

    /**
     * Static, so the fragment manager can recreate it without an outer activity instance.
     */
    public static class ListFrag extends NewsListFrag {

        @Override
        public void onResume() {
            super.onResume();
            // Page 0 replaces the whole list rather than appending to it.
            load(0);
        }

        @Override
        protected void load(int page) {
            presenter.loadCollection(page);
        }

        @Override
        public void onLoadFailed(String message) {
            super.onLoadFailed(message);
            // Runs after super, so the server's message replaces the generic retry text that super
            // puts in the empty view.
            emptyView.setTextView(message);
        }
    }
}
