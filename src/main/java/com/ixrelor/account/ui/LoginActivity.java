/*
 * Login screen that lets a user sign in with a phone number plus either an SMS code or a password,
 * or through a QQ, WeChat or Sina account. Clicks from the bound views funnel into onViewClick,
 * which either hands credentials to the LoginPresenter or opens another route. isSmsLogin decides
 * whether the second field holds a code or a password, and updateLoginType keeps the presenter's
 * login type and the visible widgets in step with it. Third-party results come back through
 * shareListener, which turns the platform's user map into an AccountRequest. The presenter answers
 * through the LoginView methods onLoginSuccess, onNeedBindPhone and startCountdown.
 */
package com.ixrelor.account.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brivirix.party.route.builder.RouteBuilder;
import com.brivirix.party.share.ShareListener;
import com.brivirix.party.share.manager.ShareResultHandler;
import com.brivirix.party.share.auth.ShareManager;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.R2;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.bean.request.AccountRequest;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.LoginPresenter;
import com.ixrelor.account.mvp.view.LoginView;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.utils.AppStateUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under /account/login. Other pages are opened through buildRoute or
 * through ARouter directly.
 */
@Route(path = "/account/login")
public class LoginActivity extends BaseAct<LoginPresenter, AccountModel> implements LoginView {
    /**
     * These view fields are filled by LoginActivity_ViewBinding from the act_account_login layout.
     * Its unbind sets them back to null.
     */
    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.edit_phone)
    ClearEditText editPhone;
    @BindView(R2.id.edit_password)
    ClearEditText editPassword;
    @BindView(R2.id.send_sms_code)
    TextView sendSmsCode;
    @BindView(R2.id.tv_forgot_password)
    TextView tvForgotPassword;
    @BindView(R2.id.tv_register)
    TextView tvRegister;
    @BindView(R2.id.tv_other_login_tip_name)
    TextView tvOtherLoginTipName;
    @BindView(R2.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R2.id.iv_eye_turn_confirm_password)
    ImageView ivTurnOffPasswordEye;
    @BindView(R2.id.qq_auth)
    LinearLayout qqAuth;
    @BindView(R2.id.wx_auth)
    LinearLayout wxAuth;
    @BindView(R2.id.sina_auth)
    LinearLayout sinaAuth;
    @BindView(R2.id.btn_login)
    Button btnLogin;

    @BindView(R2.id.tv_disclaimer_agreement)
    TextView tvDisclaimerAgreement;
    @BindView(R2.id.tv_user_agreement)
    TextView tvUserAgreement;

    /**
     * Starts true, so the first updateLoginType call from initData shows the SMS-code form. Each
     * tvLoginType click flips it.
     */
    private boolean isSmsLogin = true;
    /**
     * Kept across mode switches, so returning to password mode restores the visibility last chosen
     * with the eye icon.
     */
    private boolean isPasswordVisible = false;

    @Override
    protected int getLayoutId() {
        return AccountResources.layout.act_account_login;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Applies the starting mode. The presenter must already exist here, because
        // updateLoginType sets its login type.
        updateLoginType(isSmsLogin);
    }

    @Override
    protected void initListeners() {
        // Only index 0 from the title bar does anything: it closes the screen.
        titleView.setOnTitleViewOnClickListener(id -> onTitleViewClick(id));
        sendSmsCode.setOnClickListener(v -> onViewClick(v));
        tvLoginType.setOnClickListener(v -> onViewClick(v));
        btnLogin.setOnClickListener(v -> onViewClick(v));
        qqAuth.setOnClickListener(v -> onViewClick(v));
        wxAuth.setOnClickListener(v -> onViewClick(v));
        sinaAuth.setOnClickListener(v -> onViewClick(v));
        tvForgotPassword.setOnClickListener(v -> onViewClick(v));
        tvRegister.setOnClickListener(v -> onViewClick(v));

        tvDisclaimerAgreement.setOnClickListener(v -> onViewClick(v));
        tvUserAgreement.setOnClickListener(v -> onViewClick(v));

        ivTurnOffPasswordEye.setOnClickListener(v -> onViewClick(v));

        // In restricted mode only the WeChat entry stays usable. QQ and Sina are made INVISIBLE,
        // which keeps their layout space, and are disabled so they ignore clicks.
        if (AppStateUtil.isRestrictedMode()) {
            qqAuth.setVisibility(View.INVISIBLE);
            qqAuth.setEnabled(false);

            sinaAuth.setVisibility(View.INVISIBLE);
            sinaAuth.setEnabled(false);
        }
    }

    private void onTitleViewClick(int id) {
        if (id == 0) finish();
    }

    /**
     * Chooses a branch by comparing the view's identity with the bound fields, so every listener
     * set in initListeners must be on one of these views. A view that matches no branch is
     * ignored.
     */
    private void onViewClick(View v) {
        if (v == sendSmsCode) {
            // The raw phone text is passed on even when it is empty.
            presenter.requestSmsCode(textOf(editPhone));
        } else if (v == tvLoginType) {
            // Flipping the flag and reapplying the layout keeps the presenter's login type, the
            // hint and the toggle label consistent.
            isSmsLogin = !isSmsLogin;
            updateLoginType(isSmsLogin);
        } else if (v == btnLogin) {
            // The second field carries either the SMS code or the password, depending on the mode
            // last passed to setLoginType.
            presenter.login(textOf(editPhone), textOf(editPassword));
        } else if (v == qqAuth) {
            // Each platform entry starts an authorization through the share manager. The outcome
            // arrives later in shareListener.
            ShareManager.getInstance().with(this, shareListener).login(SHARE_MEDIA.QQ);
        } else if (v == wxAuth) {
            ShareManager.getInstance().with(this, shareListener).login(SHARE_MEDIA.WEIXIN);
        } else if (v == sinaAuth) {
            ShareManager.getInstance().with(this, shareListener).login(SHARE_MEDIA.SINA);
        } else if (v == tvForgotPassword) {
            // Forgot-password and register use one route and differ only in PAGE_TYPE: 4 here and
            // 2 for registration.
            buildRoute("/account/forget/password").withInt("PAGE_TYPE", 4).navigation(this, requestCode);
        }else if (v == tvRegister){
            buildRoute("/account/forget/password").withInt("PAGE_TYPE", 2).navigation(this, requestCode);
            // Unlike the forgot-password path, registering closes this screen.
            finish();
        } else if (v == tvUserAgreement) {
            // The agreement link opens only when the account config is loaded and has a non-empty
            // URL. Otherwise the click does nothing.
            if (AccountManager.getInstance().getConfig() != null && !TextUtils.isEmpty(AccountManager.getInstance().getConfig().getUser_agreement())) {
                buildRoute("/ixrelor/h5")
                        .withString("url", AccountManager.getInstance().getConfig().getUser_agreement())
                        .navigation(this, requestCode);
            }
        } else if (v == tvDisclaimerAgreement) {
            if (AccountManager.getInstance().getConfig() != null  && !TextUtils.isEmpty(AccountManager.getInstance().getConfig().getDisclaimer())) {
                buildRoute("/ixrelor/h5")
                        .withString("url", AccountManager.getInstance().getConfig().getDisclaimer())
                        .navigation(this, requestCode);
            }
        }else if (v == ivTurnOffPasswordEye) {
            togglePasswordVisibility();
        }
    }

    /**
     * Only reachable in password mode, because updateLoginType hides the eye icon in SMS mode. The
     * selected state sets the icon's look, and the input type shows or masks the typed characters.
     */
    private void togglePasswordVisibility() {
        isPasswordVisible = !isPasswordVisible;

        ivTurnOffPasswordEye.setSelected(isPasswordVisible);

        if (isPasswordVisible) {
            editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Receives third-party authorization events. onStart shows a loading indicator, which
     * onComplete, onError and onCancel each hide.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Builds the third-party login request from the platform's user map. A key missing
            // from the map leaves the matching field null.
            AccountRequest req = new AccountRequest();
            // Channel codes are Sina 1, QQ 2 and WeChat 3; any other platform is sent as 0. Only
            // QQ and WeChat supply a unionid, and only WeChat a country.
            int channel = 0;
            if (platform == SHARE_MEDIA.QQ) {
                channel = 2;
                req.unionid = data.get("unionid");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                channel = 3;
                req.unionid = data.get("unionid");
                req.country = data.get("country");
            } else if (platform == SHARE_MEDIA.SINA) {
                channel = 1;
            }
            req.type = channel;
            // For every platform, the platform user id under the uid key becomes openid.
            req.openid = data.get("uid");
            req.nickname = data.get("name");
            req.head_url = data.get("iconurl");
            req.sex = data.get("gender");
            req.city = data.get("city");
            req.province = data.get("province");
            // Loading is hidden as soon as the request is handed to the presenter. The login
            // result comes back through the LoginView callbacks.
            presenter.thirdPartyLogin(req);
            hideLoading();
        }

        @Override
        public void onError(SHARE_MEDIA platform, String data) {
            hideLoading();
            showToast(data);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            hideLoading();
        }

        @Override
        public void unInstall(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.QQ) {
                showToast(getResources().getString(AccountResources.string.str_no_qq));
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                showToast(getResources().getString(AccountResources.string.str_no_wx));
            } else if (platform == SHARE_MEDIA.SINA) {
                showToast(getResources().getString(AccountResources.string.str_no_wb));
            }
        }
    };

    /**
     * Returns an empty string instead of failing when the field is null, for example after unbind.
     */
    private String textOf(EditText editText) {
        if (editText == null) return "";
        return editText.getText().toString();
    }

    @Override
    public void onLoginSuccess(UserBean bean) {
        if (bean != null) {
            ARouter.getInstance().build(RouteBuilder.getInstance().getPath("/ixrelor/main")).navigation();
            EventBus.getDefault().postSticky(new EventMessage<>(1000));
            finish();
        } else {
            showToast("登录失败");
        }
    }

    @Override
    public void onNeedBindPhone(AccountRequest req) {
        buildRoute("/account/bind/phone").withParcelable("account_req_bean", req)
                .withInt("type", 1).navigation(this, requestCode);
        finish();
    }

    /**
     * Id under which the running countdown's subscription is stored in the presenter, so it can be
     * removed when the countdown ends. It is -1 until the first subscription.
     */
    private Long countdownId = -1L;

    @Override
    @SuppressLint("CheckResult")
    public void startCountdown() {
        sendSmsCode.setEnabled(false);
        // RxSchedulers.applySchedulers picks the threads. The callbacks below change views, so
        // they have to run on the main thread.
        RxSchedulers.applySchedulers(Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS))
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        sendSmsCode.setText(String.valueOf(60 - aLong.intValue()));
                    }
                }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                sendSmsCode.setEnabled(true);
                sendSmsCode.setText(getResources().getString(AccountResources.string.str_send_sms_code));
            }
        }).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A fresh id is taken for each countdown, and the disposable is registered with
                // the presenter under that id.
                countdownId = presenter.nextDisposableId();
                presenter.addDisposable(countdownId, d);
            }

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Removes the finished subscription using the id saved in onSubscribe.
                presenter.removeDisposable(countdownId);
            }
        });
    }


    /**
     * Switches all mode-dependent widgets together. In SMS mode the second field uses
     * visible-password input because it holds a code. In password mode it follows
     * isPasswordVisible, so the eye state survives a round trip between modes.
     */
    private void updateLoginType(boolean isSmsLogin) {
        if (isSmsLogin) {
            // The label names the mode a click would switch to, not the current mode.
            tvLoginType.setText(getResources().getString(AccountResources.string.str_login_by_password));

            presenter.setLoginType(LoginPresenter.TYPE_SMS_LOGIN);
            sendSmsCode.setVisibility(View.VISIBLE);
            tvRegister.setVisibility(View.GONE);
            tvForgotPassword.setVisibility(View.GONE);
            editPassword.setHint(AccountResources.string.str_enter_sms_code);
            ivTurnOffPasswordEye.setVisibility(View.GONE);
            editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        } else {
            tvLoginType.setText(getResources().getString(AccountResources.string.str_login_by_code));

            presenter.setLoginType(LoginPresenter.TYPE_PASSWORD_LOGIN);
            sendSmsCode.setVisibility(View.GONE);
            tvRegister.setVisibility(View.VISIBLE);
            editPassword.setHint(AccountResources.string.str_enter_password);
            tvForgotPassword.setVisibility(View.VISIBLE);
            ivTurnOffPasswordEye.setVisibility(View.VISIBLE);
            if (isPasswordVisible) {
                editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share handler, so that authorization flows which
        // return through an activity result can finish.
        ShareResultHandler.getInstance().with(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Sets result code 5 for the screen that opened this one, then releases the share handler
        // bound to this activity before the base teardown runs.
        setResult(5);
        ShareResultHandler.getInstance().with(this).release();
        super.onDestroy();
    }
}
