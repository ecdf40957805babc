/*
 * Web page screen at /account/message that loads the url passed in its intent under a fixed title.
 * On every reload it also calls the page's prompt function, with 0 in night mode and 1 otherwise.
 */
package com.ixrelor.account.ui;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.bean.request.UserRequest;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.MessagePresenter;
import com.ixrelor.account.mvp.view.MessageView;
import com.ixrelor.base.ui.act.BaseH5Act;
import com.ixrelor.base.utils.AppStateUtil;

@Route(path = "/account/message")
public class MessageAct extends BaseH5Act<MessagePresenter, AccountModel> implements MessageView {
    /**
     * Set from the "url" intent extra by MessageAct$$ARouter$$Autowired, and loaded unchanged in
     * initData.
     */
    @Autowired
    String url;
    @Override
    protected Object createRequestBody() {
        // The request body is an empty UserRequest.
        UserRequest req = new UserRequest();
        return req;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Replaces the page type set by the base initViews with -1000, so this line must come
        // after the super call.
        pageType = -1000;
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setTitle("消息通知");
        loadPage(url);
    }

    @Override
    protected int getLayoutId() {
        return AccountResources.layout.base_webview;
    }


    @Override
    protected void reloadPage() {
        super.reloadPage();
        // Runs after the base reload, and only when the web view exists.
        if(webView!=null) webView.loadUrl("javascript:prompt(" + (AppStateUtil.isNightMode(this) ? 0:1) + ")");
    }
}
