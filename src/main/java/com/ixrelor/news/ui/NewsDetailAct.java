/*
 * Shows a news article in a web page and lets a logged-in user collect or un-collect it from the
 * title bar's right text. id, collection and url come from the launching intent. collection holds
 * the current state and changes only through onCollectionChanged, which also relabels the button,
 * so each click asks for the opposite of what the label shows. Without a login, the click routes
 * to the login screen instead.
 */
package com.ixrelor.news.ui;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountManager;
import com.ixrelor.base.ui.act.BaseH5Act;
import com.ixrelor.news.mvp.NewsModel;
import com.ixrelor.news.mvp.presenter.NewsDetailPresenter;
import com.ixrelor.news.mvp.view.NewsDetailView;

/** 资讯详情：网页（url），标题栏右侧收藏/取消收藏（id，collection 1 为已收藏），未登录先去登录。 */
@Route(path = "/news/detail")
public class NewsDetailAct extends BaseH5Act<NewsDetailPresenter, NewsModel> implements NewsDetailView {

    // 路由参数（深链接中的同名参数会带进来）
    @Autowired
    String url;
    @Autowired
    int id;
    @Autowired
    int collection;

    @Override
    protected int getLayoutId() {
        return R.layout.base_webview;
    }

    @Override
    protected void initData() {
        // A missing id or collection extra defaults to 0, which the title shows as not collected.
        id = getIntent().getIntExtra("id", 0);
        collection = getIntent().getIntExtra("collection", 0);
        titleView.setTitle("资讯详情");
        onCollectionChanged(collection);
        url = getIntent().getStringExtra("url");
        loadUrl(url);
    }

    @Override
    protected void onTitleRightClick() {
        if (!AccountManager.getInstance().isLogin()) {
            buildRoute("/account/login").navigation(this, navigationCallback);
            return;
        }
        // Asks for the opposite of the current state: with collection 1 it sends false, with
        // anything else it sends true.
        presenter.setCollected(id, collection != 1);
    }

    @Override
    public void onCollectionChanged(int collection) {
        // Storing the state first keeps the next click's toggle in step with the label.
        this.collection = collection;
        titleView.setRightTv1(collection == 1 ? "已收藏" : "收藏");
    }
}
