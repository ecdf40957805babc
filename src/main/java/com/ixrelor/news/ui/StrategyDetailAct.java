/*
 * Shows a strategy article's web page, titled with the passed title or with fixed strategy-detail
 * text when none is given.
 */
package com.ixrelor.news.ui;

import android.text.TextUtils;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.ui.act.BaseH5Act;

/** 策略详情：网页（url），标题为传入的 title。 */
@Route(path = "/news/strategy/detail")
public class StrategyDetailAct extends BaseH5Act<Object, Object> {

    // 路由参数（深链接中的同名参数会带进来）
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
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // An empty or missing title falls back to the fixed text, so the header is never blank.
        titleView.setTitle(TextUtils.isEmpty(title) ? "策略详情" : title);
        loadUrl(url);
    }
}
