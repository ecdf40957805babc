/*
 * Screen that confirms the signed-in user's current phone number before a new one is bound. It
 * shows that number, asks the presenter to send an SMS code to it, and passes the code the user
 * types to the presenter for checking. When goToBindPhone is called, the screen routes to the
 * bind-phone page and closes itself.
 */
package com.ixrelor.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.PhoneValidationPresenter;
import com.ixrelor.account.mvp.view.PhoneValidationView;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.TitleView;

/**
 * Description :验证手机号页面(绑定手机号第一步)
 */
@Route(path = "/account/phone/validation")
public class PhoneValidationAct extends BaseAct<PhoneValidationPresenter, AccountModel> implements PhoneValidationView {

    @BindView(AccountResources.IdRes.titleView)
    TitleView titleView;  //标题栏
    @BindView(AccountResources.IdRes.tv_info)
    TextView tvInfo;  //提示文字
    @BindView(AccountResources.IdRes.edit_sms_code)
    ClearEditText editSmsCode;  //验证码
    @BindView(AccountResources.IdRes.send_sms_code)
    TextView sendSmsCode;  //发送验证码
    @BindView(AccountResources.IdRes.btn_bind_now)
    Button btnBindNow;  //立即绑定


    @Override
    protected int getLayoutId() {
        return AccountResources.LayoutRes.act_phone_validation;
    }

    @Override
    protected void initData() {

    }

    /**
     * Fills the info string's format argument with the mobile number of AccountManager's current
     * user. getUser() is dereferenced without a check, so a user must already be signed in when
     * this runs.
     */
    @Override
    protected void initView() {
        //设置绑定的手机号
        tvInfo.setText(getResources().getString(AccountResources.StringRes.str_validation_phone,
                AccountManager.getInstance().getUser().getMobile()));
    }

    @Override
    protected void initListener() {
        //标题栏事件
        titleView.setOnTitleViewOnClickListener(this::onTitleViewClick);
        //控件点击
        sendSmsCode.setOnClickListener(this::onViewClick);
        btnBindNow.setOnClickListener(this::onViewClick);
    }

    /**
     * 标题点击事件
     */
    private void onTitleViewClick(int index) {
        // Only index 0 closes the screen; any other title index does nothing here.
        if (index == 0) {
            finish();
        }
    }

    /**
     * 控件点击事件
     */
    private void onViewClick(View view) {
        //发送验证码
        if (view == sendSmsCode) {
            // The code is always sent to the stored mobile number, never to text entered on this
            // screen.
            presenter.sendSmsCode(AccountManager.getInstance().getUser().getMobile());
        }
        //立即绑定
        if (view == btnBindNow) {
            // The raw text is passed as it is, including an empty string when nothing was typed;
            // any check on it happens in the presenter.
            presenter.verifySmsCode(editSmsCode.getText().toString());
        }
    }

    @Override
    public void goToBindPhone() {
        // Passes this screen's requestCode on, then finish() removes the validation step from the
        // back stack, so pressing back on the bind page does not return here.
        buildRoute("/account/bind/phone")
                .navigation(this, requestCode);
        finish();
    }
}
