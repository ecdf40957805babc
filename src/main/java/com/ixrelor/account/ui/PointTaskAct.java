/*
 * Web page screen built on BaseH5Act. It takes a URL and a page type from the route, loads the URL
 * on every resume, and mirrors each page title the web view receives into the title bar. A
 * right-hand title action opens the rules page from the account config, and pull-to-refresh also
 * asks the presenter to reload its data.
 */
package com.ixrelor.account.ui;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.bean.request.UserRequest;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.PointTaskPresenter;
import com.ixrelor.account.mvp.view.PointTaskView;
import com.ixrelor.base.ui.act.BaseH5Act;

@Route(path = "/account/point/task")
public class PointTaskAct extends BaseH5Act<PointTaskPresenter, AccountModel> implements PointTaskView {

    @Autowired
    String url;
    @Autowired
    int pageType;

    @Override
    protected Object createRequest() {
        return new UserRequest();
    }

    @Override
    protected void initView() {
        super.initView();
        // Copies the routed page type into the base class's webPageType after the base view setup
        // has run.
        webPageType = pageType;
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads the "url" extra again, overwriting url with the same extra, or with null if that
        // extra is absent.
        url = getIntent().getStringExtra("url");
        titleView.setRightTv1("积分规则");
    }

    @Override
    protected void onTitleRightClick() {
        // Returns early when no config is loaded or its integral_protocol URL is empty, so the tap
        // opens nothing rather than an empty page.
        if (AccountManager.getInstance().getConfig() == null ||
                TextUtils.isEmpty(AccountManager.getInstance().getConfig().getIntegral_protocol())) {
            return;
        }
        buildRoute("/ixrelor/h5")
                .withString("url", AccountManager.getInstance().getConfig().getIntegral_protocol())
                .navigation(this, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return AccountResources.LayoutRes.base_webview;
    }

    @Override
    protected void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
        titleView.setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loading happens in onResume, the page reloads each time the screen returns to
        // the foreground, for example after the rules page is closed.
        loadUrl(url);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Skips the data reload when no presenter is attached.
        if (presenter != null) {
            presenter.loadData();
        }
    }
}
