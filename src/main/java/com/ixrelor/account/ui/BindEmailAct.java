/*
 * Email binding screen: the user enters an address, asks for a code, enters the code and confirms.
 * Taps on the send-code text and on the bind button both go through onViewClick, which passes the
 * raw field text to BindEmailPresenter, first through sendEmailCode and then through bindEmail
 * with the address and the code. The presenter reports success through onBindSuccess, which closes
 * the screen.
 */
package com.ixrelor.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.R2;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.BindEmailPresenter;
import com.ixrelor.account.mvp.view.BindEmailView;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.TitleView;

/**
 * ================================================
 * 描述：绑定邮箱
 * ================================================
 */
@Route(path = "/account/bind/email")
public class BindEmailAct extends BaseAct<BindEmailPresenter, AccountModel> implements BindEmailView {

    @BindView(R.layout.frag_demotrade_margininfo)
    ClearEditText editEmail;
    @BindView(R.layout.frag_hq_category_item)
    ClearEditText editSmsCode;
    @BindView(R2.id.sendSmsCode)
    TextView sendSmsCode;
    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R.layout.activity_alternate_download)
    Button btnBindNow;

    @Override
    protected int getLayoutId() {
        return AccountResources.LayoutRes.act_bind_email;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        titleView.setOnTitleViewOnClickListener(position -> BindEmailAct.this.onTitleClick(position));
        //向邮箱发送验证码
        sendSmsCode.setOnClickListener(view -> BindEmailAct.this.onViewClick(view));

        btnBindNow.setOnClickListener(view -> BindEmailAct.this.onViewClick(view));
    }

    @Override
    protected void initData() {

    }

    /**
     * 点击事件
     */
    private void onTitleClick(int position) {
        // Title position 0 closes the screen without binding; other positions are ignored.
        if (position == 0) {
            finish();
        }
    }

    private void onViewClick(View v) {
        // Views are matched by identity, and the text is passed untrimmed, so any check for an
        // empty or malformed address or code is left to the presenter.
        if (v == sendSmsCode) {
            presenter.sendEmailCode(editEmail.getText().toString());
        } else if (v == btnBindNow) {
            presenter.bindEmail(editEmail.getText().toString(), editSmsCode.getText().toString());
        }
    }

    @Override
    public void onBindSuccess() {
        // Only a successful bind closes the screen; this view defines no failure callback.
        finish();
    }
}
