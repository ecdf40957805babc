/*
 * Shows a statement loaded by the presenter and lets the user confirm it. A confirm tap sends the
 * confirmation through the presenter, then immediately records it locally under the current
 * account number and schedules the screen to close after 500 ms. onConfirmResult also schedules a
 * close, so finish can be requested twice.
 */
package com.ixrelor.trade.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.trade.R2;
import com.ixrelor.trade.mvp.presenter.StatementPresenter;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.view.StatementView;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.util.StatementUtil;
import com.ixrelor.trade.AccountManager;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

@Route(path = "/trade/statement/confirm")
public class StatementConfirmAct extends BaseAct<StatementPresenter, TradeModule> implements StatementView {

    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.activity_statement_confirm;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The presenter later delivers the text through showStatement.
        presenter.loadStatement();
    }

    @Override
    protected void initListener() {
        btnConfirm.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onConfirmClick(View view) {
        // The local flag is set right after the request, without waiting for onConfirmResult, so
        // the stored state does not depend on the server reply.
        presenter.confirmStatement();
        StatementUtil.setConfirmed(AccountManager.getInstance().getAccountNo(), true);
        scheduleFinish();
    }

    @Override
    public void showStatement(String content) {

        tvContent.setText(content);

    }

    @Override
    public void onConfirmResult(String data) {
        scheduleFinish();
    }

    @Override
    public void onSuccess() {

    }

    private void finishActivity(String l) throws Exception {
        finish();
    }

    /**
     * The emitted empty string only triggers the callback. delay emits on RxJava's computation
     * scheduler, so finishActivity runs off the main thread about 500 ms later.
     */
    private void scheduleFinish() {
        Flowable.just("")
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe(l -> finishActivity(l));
    }
}
