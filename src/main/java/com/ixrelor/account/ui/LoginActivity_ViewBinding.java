/*
 * Connects each view field of LoginActivity to its view in the layout, and clears the fields again
 * on unbind. The constructor looks up every id under the given root, by default the window's decor
 * view, and each view must exist with the stated type. unbind nulls the same fields and may run
 * only once.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.TitleView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window, so the layout must already be set on the activity when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // appears in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.id.titleView, "field 'titleView'", TitleView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, AccountResources.id.edit_phone, "field 'editPhone'", ClearEditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, AccountResources.id.edit_password, "field 'editPassword'", ClearEditText.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, AccountResources.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    target.qqAuth = Utils.findRequiredViewAsType(source, AccountResources.id.qq_auth, "field 'qqAuth'", LinearLayout.class);
    target.wxAuth = Utils.findRequiredViewAsType(source, AccountResources.id.wx_auth, "field 'wxAuth'", LinearLayout.class);
    target.sinaAuth = Utils.findRequiredViewAsType(source, AccountResources.id.sina_auth, "field 'sinaAuth'", LinearLayout.class);
    target.tvDisclaimerAgreement = Utils.findRequiredViewAsType(source, AccountResources.id.tv_disclaimer_agreement, "field 'tvDisclaimerAgreement'", TextView.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, AccountResources.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, AccountResources.id.btn_login, "field 'btnLogin'", Button.class);
    target.sendSmsCode = Utils.findRequiredViewAsType(source, AccountResources.id.send_sms_code, "field 'sendSmsCode'", TextView.class);
    target.tvForgotPassword = Utils.findRequiredViewAsType(source, AccountResources.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, AccountResources.id.tv_register, "field 'tvRegister'", TextView.class);
    target.ivTurnOffPasswordEye = Utils.findRequiredViewAsType(source, AccountResources.id.iv_eye_turn_confirm_password, "field 'ivTurnOffPasswordEye'", ImageView.class);
    target.tvOtherLoginTipName = Utils.findRequiredViewAsType(source, AccountResources.id.tv_other_login_tip_name, "field 'tvOtherLoginTipName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the member first makes a second call throw instead of
    // clearing again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, LoginActivity's textOf returns an empty string for the two edit fields instead
    // of failing.
    target.titleView = null;
    target.editPhone = null;
    target.editPassword = null;
    target.tvLoginType = null;
    target.qqAuth = null;
    target.wxAuth = null;
    target.sinaAuth = null;
    target.tvDisclaimerAgreement = null;
    target.tvUserAgreement = null;
    target.btnLogin = null;
    target.sendSmsCode = null;
    target.tvForgotPassword = null;
    target.tvRegister = null;
    target.ivTurnOffPasswordEye = null;
    target.tvOtherLoginTipName = null;
  }
}
