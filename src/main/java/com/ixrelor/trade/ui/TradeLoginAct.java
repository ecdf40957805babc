/*
 * Runs the trading login screen. It restores the saved account and password and enables login only
 * while both fields have text. Before the credentials go to presenter.login, both the
 * risk-disclosure and disclaimer agreements must be recorded. Those two flags live in TradePrefs
 * and are shared by the checkbox, the returns from the H5 pages (request codes 10001 and 10003)
 * and attemptLogin, and onResume and onActivityResult copy them back onto the checkbox. The login
 * button first asks presenter.checkLogin. The view callbacks attemptLogin and onProceed then run
 * the login and the post-login steps.
 */
package com.ixrelor.trade.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.AccountResources.ColorRes;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.trade.mvp.presenter.TradeLoginPresenter;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.view.TradeLoginView;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.util.TradePrefs;

@Route(path = "/trade/login", extras = 100)
public class TradeLoginAct extends BaseAct<TradeLoginPresenter, TradeModule> implements TradeLoginView {

    @BindView(R.layout.layout_kline_bottom)
    ImageView ivBack;

    @BindView(R.layout.item_alternate_download)
    EditText editTradeAccount;

    @BindView(R.layout.item_banner)
    EditText editTradePassword;

    /**
     * A TextView whose selected state mirrors TradePrefs.isRememberPwd; clicking it flips the
     * stored flag.
     */
    @BindView(R.layout.mz_banner_effect_layout)
    TextView ivRememberPwd;

    @BindView(2131493619)
    TextView tvReader;

    @BindView(2131493620)
    TextView tvReader1;

    @BindView(R.layout.notification_template_big_media)
    Button ivTradeLogin;

    @BindView(R.layout.notification_media_cancel_action)
    ImageView ivTradeAccountEye;

    @BindView(R.layout.notification_template_big_media_custom)
    ImageView ivTradePasswordEye;

    @BindView(R.layout.dialog_share)
    CheckBox checkBox;

    /**
     * Starts false, so the first eye click switches the field to plain text.
     */
    private boolean passwordVisible = false;
    private boolean checkedState;

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.act_trade_login;
    }

    @Override
    protected void initViews() {
        // Restores the remember-password mark from prefs before initData fills in the fields.
        ivRememberPwd.setSelected(TradePrefs.isRememberPwd());
        String string = getResources().getString(ResourceIds.StringRes.str_i_reader);
        int themecolor = getResources().getColor(ColorRes.theme_color);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(themecolor);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        // The theme colour covers character index 7 to the end, so the string resource must be at
        // least 7 characters long or setSpan throws.
        spannableStringBuilder.setSpan(colorSpan,7,string.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReader.setText(spannableStringBuilder);
    }

    @Override
    protected void initData() {
        String account = TradePrefs.getSavedAccount();
        editTradeAccount.setText(account);
        // Moves the cursor to the end of the restored text; a null saved value gives position 0.
        editTradeAccount.setSelection(account != null ? account.length() : 0);
        String password = TradePrefs.getSavedPassword();
        editTradePassword.setText(password);
        editTradePassword.setSelection(password != null ? password.length() : 0);
        // Sets the initial button state from the restored values; a saved account with an empty
        // saved password leaves login disabled.
        updateLoginButton();
    }

    @Override
    protected void setListeners() {
        ivBack.setOnClickListener(v -> onViewClick(v)
        );
        ivTradeLogin.setOnClickListener(v -> onViewClick(v)
        );
        ivTradeAccountEye.setOnClickListener(v -> onViewClick(v)
        );
        ivTradePasswordEye.setOnClickListener(v -> onViewClick(v)
        );
        // Both fields share one watcher, so an edit in either one re-evaluates the button.
        editTradeAccount.addTextChangedListener(inputTextWatcher);
        editTradePassword.addTextChangedListener(inputTextWatcher);
        tvReader.setOnClickListener(v -> onViewClick(v)
        );
        ivRememberPwd.setOnClickListener(v -> onViewClick(v)
        );
        tvReader1.setOnClickListener(v -> onViewClick(v)
        );
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeCheckedChanged(buttonView,isChecked));
    }

    /**
     * Writes both agreement flags to the same value, so unchecking also revokes agreements that
     * were granted by returning from the document pages.
     */
    private void onAgreeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkedState=isChecked;
        if (isChecked){
            TradePrefs.setRiskAgreed(true);
            TradePrefs.setDisclaimerAgreed(true);
        }else {
            TradePrefs.setRiskAgreed(false);
            TradePrefs.setDisclaimerAgreed(false);
        }

    }

    private void updateLoginButton() {
        // Both fields need at least one character; for example, account "a" with password ""
        // disables the button.
        if (!TextUtils.isEmpty(editTradeAccount.getText()) && !TextUtils.isEmpty(editTradePassword.getText())) {
            ivTradeLogin.setEnabled(true);
        } else {
            ivTradeLogin.setEnabled(false);
        }
    }

    private void onViewClick(View v) {
        if (v == ivBack) {
            finish();
        } else if (v == ivTradeLogin) {
            // Login goes through checkLogin first; the agreement check and the actual login happen
            // in attemptLogin.
            presenter.checkLogin(true);
        } else if (v == ivTradeAccountEye) {

        } else if (v == ivTradePasswordEye) {
            passwordVisible=!passwordVisible;
            ivTradePasswordEye.setSelected(passwordVisible);
            if (passwordVisible){
                // Switches between the visible-password and masked-password text variations while
                // keeping the class as plain text.
                editTradePassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                editTradePassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            String password = editTradePassword.getText().toString();
            // Puts the cursor back at the end of the text after the input type changes.
            editTradePassword.setSelection(password!=null ? password.length() : 0);
        } else if (v == tvReader) {
            openRiskDisclosure();
        } else if (v == ivRememberPwd) {
            // Only the flag is toggled here; onProceed decides from it whether the credentials are
            // saved or cleared.
            TradePrefs.setRememberPwd(!TradePrefs.isRememberPwd());
            ivRememberPwd.setSelected(TradePrefs.isRememberPwd());
        } else if (v == tvReader1) {
            openDisclaimer();
        }
    }

    @Override
    public void attemptLogin(boolean canLogin){
        // Ignores the callback when canLogin is false or the activity is finishing or destroyed,
        // so no request starts for a closed screen.
        if (canLogin && !isFinishing() && !isDestroyed()) {
            // Both flags are required; if either is missing the user gets a toast and nothing is
            // sent.
            if (TradePrefs.isRiskAgreed() && TradePrefs.isDisclaimerAgreed()) {
                presenter.login(editTradeAccount.getText().toString(),
                        editTradePassword.getText().toString());
            } else {
                showToast("请先阅读并同意《风险揭示书》《免责声明》");
            }
        }
    }


    /**
     * 风险揭示书
     */
    private void openRiskDisclosure() {
        // Navigates only when the config exists and has a non-empty URL, otherwise the click does
        // nothing; request code 10001 marks risk agreement on return.
        if (AccountManager.getInstance().getConfig() != null && !TextUtils.isEmpty(AccountManager.getInstance().getConfig().getRisk_disclosure())) {
            buildRoute("/ixrelor/h5")
                    .withString("url", AccountManager.getInstance().getConfig().getRisk_disclosure())
                    .navigation(this, 10001, navigationCallback);
        }
    }

    /**
     * 免责声明
     */
    private void openDisclaimer() {
        // Same guard as the risk page; request code 10003 marks disclaimer agreement on return.
        if (AccountManager.getInstance().getConfig() != null && !TextUtils.isEmpty(AccountManager.getInstance().getConfig().getDisclaimer())) {
            buildRoute("/ixrelor/h5")
                    .withString("url", AccountManager.getInstance().getConfig().getDisclaimer())
                    .navigation(this, 10003, navigationCallback);
        }
    }

    /**
     * Only afterTextChanged acts, re-checking the login button after every edit.
     */
    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    @Override
    public void onProceed() {
        // With remember-password off, the stored account and password are overwritten with empty
        // strings, so initData later restores blank fields.
        if (TradePrefs.isRememberPwd()) {
            TradePrefs.saveAccount(editTradeAccount.getText().toString());
            TradePrefs.savePassword(editTradePassword.getText().toString());
        } else {
            TradePrefs.saveAccount("");
            TradePrefs.savePassword("");
        }
        boolean riskAgreed = TradePrefs.isRiskAgreed();
        // Shows the compliance commitment letter (code 10002) only when risk is not agreed and the
        // config supplies its URL; in every other case the screen closes.
        if (!riskAgreed && AccountManager.getInstance().getConfig() != null && !TextUtils.isEmpty(AccountManager.getInstance().getConfig().getCompliance_commitment_letter())) {
            buildRoute("/ixrelor/h5")
                    .withString("url", AccountManager.getInstance().getConfig().getCompliance_commitment_letter())
                    .navigation(this, 10002, navigationCallback);
        } else {
            finish();
        }
    }

    // 10001: risk disclosure, 10002: compliance commitment letter, 10003: disclaimer
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the risk page, including pressing back,
        // counts as agreement.
        if (requestCode == 10001) {
            TradePrefs.setRiskAgreed(true);
            syncCheckBoxState();
        } else if (requestCode == 10002) {
            // Returning from the compliance letter always closes the login screen.
            finish();
        } else if (requestCode == 10003) {
            TradePrefs.setDisclaimerAgreed(true);
            syncCheckBoxState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the persisted flags each time the screen comes to the front, so the checkbox
        // matches TradePrefs.
        syncCheckBoxState();
    }

    private void syncCheckBoxState() {
        // Guards against running before ButterKnife assigns checkBox or after unbind sets it to
        // null.
        if (checkBox != null) {
            // The box is checked only when both flags are true. setChecked notifies the listener
            // only on a change, and the listener then rewrites both flags to that value.
            checkBox.setChecked(TradePrefs.isRiskAgreed() && TradePrefs.isDisclaimerAgreed());
        }
    }

}
