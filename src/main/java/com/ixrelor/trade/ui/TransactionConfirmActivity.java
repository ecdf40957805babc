/*
 * Shows a bill confirmation page inside BaseH5Act's web view. initData sets a visible title and
 * asks the presenter to load the statement. onContentReceived stores the returned HTML and
 * triggers onRefresh, which renders it with a fixed base URL so relative links and resources
 * resolve against that host. The confirm button just closes the screen.
 */
package com.ixrelor.trade.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.bean.request.UserRequest;
import com.ixrelor.base.ui.act.BaseH5Act;
import com.ixrelor.trade.mvp.presenter.StatementPresenter;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.view.StatementView;
import com.ixrelor.trade.ResourceIds;

@Route(path = "/trade/confirm/act")
public class TransactionConfirmActivity extends BaseH5Act<StatementPresenter, TradeModule> implements StatementView {
    @BindView(R.layout.base_refresh_header_vertical)
    Button btnConfirm;

    /**
     * Holds the latest statement HTML so that a later refresh can render it again.
     */
    private String htmlContent;

    @Override
    protected Object createRequest() {
        return new UserRequest();
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.activity_trade_confirm;
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setTitle("账单确认");
        titleView.setVisibility(View.VISIBLE,false);
        presenter.loadStatement();
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        btnConfirm.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v) {
        if (v==btnConfirm){
            finish();
        }
    }

    @Override
    public void onContentReceived(String content) {
        htmlContent=content;
        // Renders at once; if the content is empty or the web view is not ready, nothing is shown.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Skips loading when there is no HTML yet or webView is null, so refreshing before the
        // statement arrives does nothing.
        if (!TextUtils.isEmpty(htmlContent) && webView != null) {
            webView.loadDataWithBaseURL("https://investorservice.cfmmc.com", htmlContent, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onSubmitSuccess() {

    }

    @Override
    public void onSubmitFailed(String msg) {

    }
}
