/*
 * Screen for changing the login password. It reads a MenuBean from the launching intent to set the
 * page title, collects the old, new and confirmation passwords, and passes all three strings to
 * the presenter on submit. The three eye icons share one visibility flag, so tapping any of them
 * shows or hides all three fields together. When onResetSuccess is called, the screen closes.
 */
package com.ixrelor.account.ui;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.ResetPasswordPresenter;
import com.ixrelor.account.mvp.view.ResetPasswordView;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.TitleView;

/**
 * Description :重置登录密码
 */
@Route(path = "/account/reset/login/password")
public class ResetPasswordAct extends BaseAct<ResetPasswordPresenter, AccountModel> implements ResetPasswordView {

    /**
     * Intent extra key under which callers pass the MenuBean whose name becomes this screen's
     * title.
     */
    public static final String PAGE_RESET_TYPE_KEY = "page_reset_type";

    @Autowired
    public MenuBean menuBean;  //修改类型
    @BindView(AccountResources.IdRes.titleView)
    TitleView titleView;  //标题栏
    @BindView(AccountResources.IdRes.edit_old_password)
    ClearEditText editOldPassword;  //原密码
    @BindView(AccountResources.IdRes.iv_old_eye)
    ImageView ivOldEye;  //原密码明文切换
    @BindView(AccountResources.IdRes.edit_new_password)
    ClearEditText editNewPassword;  //新密码
    @BindView(AccountResources.IdRes.iv_new_eye)
    ImageView ivNewEye;  //新密码明文切换
    @BindView(AccountResources.IdRes.edit_new_confirm_password)
    ClearEditText editNewConfirmPassword;  //新密码确认
    @BindView(AccountResources.IdRes.iv_new_confirm_eye)
    ImageView ivNewConfirmEye;  //新密码确认明文切换
    @BindView(AccountResources.IdRes.btn_submit)
    Button btnSubmit;  //提交

    //密码是否为明文
    private boolean passwordVisible = false;

    @Override
    protected int getLayoutId() {
        return AccountResources.LayoutRes.act_reset_login_password;
    }

    @Override
    protected void initData() {
        //传递的数据
        menuBean = getIntent().getParcelableExtra(PAGE_RESET_TYPE_KEY);
        // Without a MenuBean the title is left unchanged, and the rest of the screen still works.
        if (menuBean == null) {
            return;
        }
        //设置标题
        titleView.setTitle(menuBean.name);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        //标题栏事件
        titleView.setOnTitleViewOnClickListener(this::onTitleViewClick);
        //控件点击
        btnSubmit.setOnClickListener(this::onViewClick);
        // All three eye icons share one handler with the submit button, and onViewClick tells them
        // apart by object identity.
        ivOldEye.setOnClickListener(this::onViewClick);
        ivNewEye.setOnClickListener(this::onViewClick);
        ivNewConfirmEye.setOnClickListener(this::onViewClick);
    }

    /**
     * 标题点击事件
     */
    private void onTitleViewClick(int index) {
        if (index == 0) {
            finish();
        }
    }

    /**
     * 控件点击事件
     */
    private void onViewClick(View view) {
        if (view == btnSubmit) {  //提交
            // The three texts go to the presenter unchecked, empty strings included; this screen
            // does not compare the new password with the confirmation.
            presenter.resetPassword(editOldPassword.getText().toString(),
                    editNewPassword.getText().toString(),
                    editNewConfirmPassword.getText().toString());
        } else if (view == ivOldEye  //密码明文切换
                || view == ivNewEye
                || view == ivNewConfirmEye) {
            togglePasswordVisibility();
        }
    }

    //密码明文切换
    private void togglePasswordVisibility() {
        // One flag drives all three icons and fields, so they always switch together. For example,
        // starting hidden, the first tap on any eye makes all three fields visible and selects all
        // three icons, and the next tap hides them all.
        passwordVisible = !passwordVisible;
        ivOldEye.setSelected(passwordVisible);
        ivNewEye.setSelected(passwordVisible);
        ivNewConfirmEye.setSelected(passwordVisible);
        //设置输入框的属性
        if (passwordVisible) {  //明文
            // TYPE_CLASS_TEXT stays set in both branches; only the variation flag changes between
            // a visible password and a masked one.
            editOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editNewConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {  //隐藏
            editOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editNewConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public void onResetSuccess() {
        //完成
        finish();
    }
}
