/*
 * Screen that binds a phone number. It reads the phone and password fields, asks the presenter
 * either to send an SMS code or to bind, and waits for onBindResult. A non-null user in that
 * result opens the main route, posts a sticky event and closes the screen. bindType chooses the
 * bind call: 0 passes only the two text values, while any other value also passes the
 * AccountRequest.
 */
package com.ixrelor.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brivirix.party.route.builder.RouteBuilder;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.bean.request.AccountRequest;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.BindPhonePresenter;
import com.ixrelor.account.mvp.view.BindPhoneView;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.TitleView;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/account/bind/phone")
public class BindPhoneAct extends BaseAct<BindPhonePresenter, AccountModel> implements BindPhoneView {

    /**
     * Intent extra key that initData reads the AccountRequest from.
     */
    public final static String ACCOUNT_REQ_BEAN_KEY = "account_req_bean";
    @Autowired
    int bindType = 0;
    @Autowired
    AccountRequest accountRequest;

    @BindView(2131493319)
    TitleView titleView;
    @BindView(R.layout.frag_his_order)
    ClearEditText editPhone;
    @BindView(R.layout.frag_find)
    ClearEditText editPassword;
    @BindView(2131493263)
    TextView sendSmsCode;

    @BindView(R.layout.act_withdrawal)
    Button btnBind;

    @Override
    protected int getLayoutId() {
        return AccountResources.LayoutRes.act_bind_phone;
    }

    @Override
    protected void onCreateView() {

    }

    @Override
    protected void initData() {
        // Replaces any value already in accountRequest. If the intent has no extra under this key,
        // the field becomes null.
        accountRequest = getIntent().getParcelableExtra(ACCOUNT_REQ_BEAN_KEY);
    }

    @Override
    protected void bindListeners() {
        sendSmsCode.setOnClickListener(v -> onViewClick(v));
        btnBind.setOnClickListener(v -> onViewClick(v));
        titleView.setOnTitleViewOnClickListener(position -> onTitleViewClick(position));
    }

    private void onTitleViewClick(int position) {
        // Only position 0 closes the screen. Every other position is ignored.
        switch (position) {
            case 0:
                finish();
                break;
            default:
        }
    }

    /**
     * Identifies the clicked view by reference. The phone text is passed as typed, with no check
     * in this method.
     */
    private void onViewClick(View v) {
        if (v == sendSmsCode) {
            presenter.sendSmsCode(editPhone.getText().toString());
        } else if (v == btnBind) {
            // For example, bindType 0 calls bindPhone(phone, password), and bindType 2 calls
            // bindPhone(accountRequest, phone, password).
            if (bindType==0) {
                presenter.bindPhone(editPhone.getText().toString(), editPassword.getText().toString());
            } else {
                presenter.bindPhone(accountRequest, editPhone.getText().toString(), editPassword.getText().toString());
            }
        }
    }

    @Override
    public void onFinishRequested() {
        finish();
    }

    @Override
    public void onBindResult(UserBean response) {
        // A null response counts as failure. The screen stays open and shows a message.
        if (response != null) {
            ARouter.getInstance().build(RouteBuilder.getInstance().getPath("/ixrelor/main")).navigation();
            // Posted as sticky, so a subscriber that registers after this call still receives
            // event code 1000.
            EventBus.getDefault().postSticky(new EventMessage<>(1000));
            finish();
        } else {
            showMessage("登录失败");
        }
    }
}
