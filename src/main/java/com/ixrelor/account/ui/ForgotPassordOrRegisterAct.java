/*
 * One screen serves both registration and password reset. pageType chooses the title, button text,
 * password hints and whether the agreement links show, and the action button sends the phone, both
 * passwords and the SMS code to the presenter's register or resetPassword. initData writes to
 * bound views, so it depends on binding having run first. Both eye icons share one passwordVisible
 * flag, so either icon toggles both password fields.
 */
package com.ixrelor.account.ui;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brivirix.party.route.builder.RouteBuilder;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.R2;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.AccountPresenter;
import com.ixrelor.account.mvp.view.RegisterView;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.TitleView;

import org.greenrobot.eventbus.EventBus;

//忘记/重置密码页面 注册页面
@Route(path = "/account/forget/password")
public class ForgotPassordOrRegisterAct extends BaseAct<AccountPresenter, AccountModel> implements RegisterView {
    /**
     * Only these two values pick texts in updateUiByPageType; any other value leaves the layout's
     * own texts, and the action button still takes the reset branch.
     */
    public static final int TYPE_REGISTER = 2;         //2：注册
    public static final int TYPE_RESET_PASSWORD = 4;   //4：忘记密码
    public static final String PAGE_TYPE_KEY = "PAGE_TYPE";

    /**
     * Filled by injection from the "pageType" extra, then reassigned in initData; it is also sent
     * with each SMS code request.
     */
    @Autowired
    int pageType;
    @BindView(R2.id.edit_phone)
    ClearEditText editPhone;
    @BindView(R2.id.edit_img_password)
    ClearEditText editImgPassword;

    @BindView(R2.id.send_img_code)
    ImageView sendImgCode;
    @BindView(R2.id.edit_sms_code)
    ClearEditText editSmsCode;
    @BindView(R2.id.send_sms_code)
    TextView sendSmsCode;
    @BindView(R2.id.edit_password)
    ClearEditText editPassword;
    @BindView(R2.id.iv_eye_turn_password)
    ImageView ivEyeTurnPassword;

    @BindView(R2.id.edit_confirm_password)
    ClearEditText editConfirmPassword;
    @BindView(R2.id.iv_eye_turn_confirm_password)
    ImageView ivEyeTurnConfirmPassword;

    @BindView(R2.id.btn_register_or_reset)
    Button btnRegisterOrReset;

    @BindView(R2.id.tv_disclaimer_agreement)
    TextView tvDisclaimerAgreement;

    @BindView(R2.id.tv_user_agreement)
    TextView tvUserAgreement;

    @BindView(R2.id.ll_agreement)
    LinearLayout llAgreement;

    @BindView(R2.id.titleView)
    TitleView titleView;

    @BindView(R2.id.tv_login_title)
    TextView tvLoginTitle;

    /**
     * Shared state for both password fields; false means masked.
     */
    public boolean passwordVisible = false;

    @Override
    protected int getLayoutId() {
        return AccountResources.layout.act_account_forget_password;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        //接收参数
        pageType = getIntent().getIntExtra(PAGE_TYPE_KEY, TYPE_RESET_PASSWORD);

        //设置显示标题
        titleView.setTitle("");

        updateUiByPageType();
    }

    private void updateUiByPageType() {
        // Register mode shows the agreement row; reset mode hides it with INVISIBLE, which still
        // keeps its space in the layout.
        if (pageType == TYPE_REGISTER) {
            tvLoginTitle.setText(getResources().getString(AccountResources.string.str_welcome_to_register_tbj));
            btnRegisterOrReset.setText(getResources().getString(AccountResources.string.str_register_now));
            // The hint joins two string resources with no separator, so any spacing has to be in
            // the resources themselves.
            editPassword.setHint(getResources().getString(AccountResources.string.str_set_password_code_) + getResources().getString(AccountResources.string.str_password_info));
            editConfirmPassword.setHint(getResources().getString(AccountResources.string.str_set_password_code));

            //展示 协议 和 免责说明
            llAgreement.setVisibility(View.VISIBLE);
        } else if (pageType == TYPE_RESET_PASSWORD) {
            tvLoginTitle.setText(getResources().getString(AccountResources.string.str_forgot_password));
            btnRegisterOrReset.setText(getResources().getString(AccountResources.string.str_reset_password));
            editPassword.setHint(getResources().getString(AccountResources.string.str_set_new_password_code_) + getResources().getString(AccountResources.string.str_password_info));
            editConfirmPassword.setHint(getResources().getString(AccountResources.string.str_set_new_password_code));

            //不展示 协议 和 免责说明
            llAgreement.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        // All clicks route to onTitleClick and onClick; the image-code field and its image get no
        // listener here.
        titleView.setOnTitleViewOnClickListener(this::onTitleClick);
        sendSmsCode.setOnClickListener(this::onClick);
        ivEyeTurnPassword.setOnClickListener(this::onClick);
        ivEyeTurnConfirmPassword.setOnClickListener(this::onClick);
        btnRegisterOrReset.setOnClickListener(this::onClick);
        tvDisclaimerAgreement.setOnClickListener(this::onClick);
        tvUserAgreement.setOnClickListener(this::onClick);
    }

    /**
     * Only title position 0 closes the screen; other positions are ignored.
     */
    private void onTitleClick(int postion) {
        switch (postion) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Matches the clicked view by identity against the bound fields. Each branch reads text at
     * click time and makes no checks here, so empty input is passed on as-is.
     */
    private void onClick(View v) {
        if (v == sendSmsCode) {
            //请求短信验证码
            presenter.sendSmsCode(editPhone.getText().toString(),pageType);
        } else if (v == ivEyeTurnPassword) {
            //设置密码明文、密文
            togglePasswordVisibility();
        } else if (v == ivEyeTurnConfirmPassword) {
            //设置密码明文、密文
            togglePasswordVisibility();
        } else if (v == btnRegisterOrReset) {
            // Any pageType other than TYPE_REGISTER, including unknown values, sends the same four
            // inputs to resetPassword.
            if (pageType == TYPE_REGISTER){
                //立即注册
                presenter.register(editPhone.getText().toString(),editPassword.getText().toString(),
                        editConfirmPassword.getText().toString(),editSmsCode.getText().toString());
            }else{
                //确认重置密码
                presenter.resetPassword(editPhone.getText().toString(),editPassword.getText().toString(),
                        editConfirmPassword.getText().toString(),editSmsCode.getText().toString());
            }
        } else if (v == tvUserAgreement) {
            //用户协议
            if (AccountManager.getInstance().getConfig() != null && !TextUtils.isEmpty(AccountManager.getInstance().getConfig().getUser_agreement())){
                // Opens only when the config exists and holds a non-empty user agreement URL;
                // otherwise the tap does nothing.
                buildRoute("/ixrelor/h5")
                        .withString("url",AccountManager.getInstance().getConfig().getUser_agreement())
                        .navigation(this,requestCode);
            }

        } else if (v == tvDisclaimerAgreement) {
            //免责声明
            if (AccountManager.getInstance().getConfig() != null && !TextUtils.isEmpty(AccountManager.getInstance().getConfig().getDisclaimer())){
                // Same guard as above, using the disclaimer URL.
                buildRoute("/ixrelor/h5")
                        .withString("url",AccountManager.getInstance().getConfig().getDisclaimer())
                        .navigation(this,requestCode);
            }
        }
    }

    /**
     * Flips the shared flag, marks both eye icons selected or not, and switches both fields
     * between visible and masked input; e.g. starting from false, one tap on either icon reveals
     * both passwords.
     */
    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;

        ivEyeTurnPassword.setSelected(passwordVisible);
        ivEyeTurnConfirmPassword.setSelected(passwordVisible);

        if (passwordVisible) {
            //明文显示
            editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Runs on a successful login: opens the path RouteBuilder maps for the main route, then posts
     * the event and closes this screen.
     */
    @Override
    public void onLoginSuccess(UserBean userBean) {
        //登录成功
        ARouter.getInstance().build(RouteBuilder.getInstance().getPath("/ixrelor/main")).navigation();
        // Sticky posting lets subscribers that register later still receive this code-1000 event.
        EventBus.getDefault().postSticky(new EventMessage<>(1000));
        finish();
    }

    @Override
    public void onFinish() {
        finish();
    }
}
