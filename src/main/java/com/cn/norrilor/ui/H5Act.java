/*
 * Web page activity: reads url and title from the launching intent, shows the title and loads the
 * url. A page title reported later replaces the header only when no title was given.
 */
package com.cn.norrilor.ui;

import android.text.TextUtils;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.ui.act.BaseH5Act;

/** 网页：打开传入的 url；标题为传入的 title，没有时用网页标题。 */
@Route(path = "/ixrelor/h5")
public class H5Act extends BaseH5Act<Object, Object> {

    // 声明为路由参数，深链接中的同名参数才会带进来
    @Autowired
    String url;
    @Autowired
    String title;

    @Override
    protected int getLayoutId() {
        return R.layout.base_webview;
    }

    @Override
    protected void initData() {
        // Both extras are read straight from the intent, so the fields take the intent's values
        // here whatever they held before.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        titleView.setTitle(title);
        loadUrl(url);
    }

    @Override
    protected void onReceivedTitle(String pageTitle) {
        // An empty or missing title lets the web page's own title fill the header.
        if (TextUtils.isEmpty(title)) titleView.setTitle(pageTitle);
    }
}
