/*
 * Screen for changing a password, described by a MenuBean taken from the intent. Submit passes
 * that bean and the three field texts to the presenter. The three eye icons share one visibility
 * flag, so tapping any of them shows or masks all three fields together. A successful reset shows
 * a toast and closes the screen.
 */
package com.ixrelor.trade.ui;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.mvp.view.ResetPasswordView;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.trade.R2;
import com.ixrelor.trade.mvp.presenter.ResetPasswordPresenter;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.ResourceIds;

@Route(path = "/trade/reset/trade/login/password")
public class ResetTradePasswordAct extends BaseAct<ResetPasswordPresenter, TradeModule>
implements ResetPasswordView {
    /**
     * Set by ARouter from the "menuBean" extra, then overwritten in initData from
     * PAGE_RESET_TYPE_KEY. The bean left in place is whatever that second key holds, or null.
     */
    @Autowired
    public MenuBean menuBean;
    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.edit_old_password)
    ClearEditText editOldPassword;
    @BindView(R2.id.iv_old_eye)
    ImageView ivOldEye;
    @BindView(R2.id.edit_new_password)
    ClearEditText editNewPassword;
    @BindView(R2.id.iv_new_eye)
    ImageView ivNewEye;
    @BindView(R2.id.edit_new_confirm_password)
    ClearEditText editNewConfirmPassword;
    @BindView(R2.id.iv_new_confirm_eye)
    ImageView ivNewConfirmEye;
    @BindView(R2.id.btn_submit)
    Button btnSubmit;

    /**
     * Starts false, matching masked fields. It is shared by all three inputs and eye icons.
     */
    private boolean passwordVisible = false;

    /**
     * Intent extra key that initData reads the MenuBean from.
     */
    public static final String PAGE_RESET_TYPE_KEY = "page_reset_type";

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.act_reset_login_password;
    }

    @Override
    protected void initView() {}

    @Override
    protected void initData() {
        // Replaces the autowired value; if this key is absent, menuBean becomes null even when the
        // "menuBean" extra was set.
        menuBean = getIntent().getParcelableExtra(PAGE_RESET_TYPE_KEY);
        // With no bean the title keeps its layout default, and submitting passes null to the
        // presenter.
        if(menuBean == null)return;
        titleView.setTitle(menuBean.name);
        if (menuBean.type != 17) {
            int type = menuBean.type;
        }
    }

    @Override
    protected void initListener() {
        titleView.setOnTitleViewOnClickListener(position -> onTitleViewClick(position));
        btnSubmit.setOnClickListener(v -> onViewClick(v));
        ivOldEye.setOnClickListener(v -> onViewClick(v));
        ivNewEye.setOnClickListener(v -> onViewClick(v));
        ivNewConfirmEye.setOnClickListener(v -> onViewClick(v));
    }

    private void onTitleViewClick(int position) {
        if (position == 0) {
            finish();
        }
    }

    private void onViewClick(View view) {
        // Submit sends the raw texts of all three fields as they are; the eye icons only change
        // visibility.
        if(view == btnSubmit){
            presenter.resetPassword(menuBean, editOldPassword.getText().toString(), editNewPassword.getText().toString(), editNewConfirmPassword.getText().toString());
        }else if(view == ivOldEye || view == ivNewEye || view == ivNewConfirmEye){
            togglePasswordVisibility();
        }
    }

    private void togglePasswordVisibility() {
        // Flipping once and applying to every field keeps the icons and inputs in the same state.
        // For example, tapping the old-password eye twice returns all three fields to masked.
        passwordVisible = !passwordVisible;
        ivOldEye.setSelected(passwordVisible);
        ivNewEye.setSelected(passwordVisible);
        ivNewConfirmEye.setSelected(passwordVisible);
        if(passwordVisible){
            // The visible-password variation shows plain text.
            editOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editNewConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else{
            // Masking needs TYPE_CLASS_TEXT combined with the password variation.
            editOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editNewConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public void onResetSuccess() {
        showToast("修改成功");
        finish();
    }
}
