/*
 * Connects fifteen view fields of ForgotPassordOrRegisterAct to views found by resource id under a
 * root view, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view, so the content view must be set first; the two-argument form accepts any
 * root. Lookups run in order and stop at the first missing or wrongly typed view, leaving the
 * earlier fields assigned. pageType and passwordVisible are never touched here.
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

public class ForgotPassordOrRegisterAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the binding as spent.
   */
  private ForgotPassordOrRegisterAct target;

  @UiThread
  public ForgotPassordOrRegisterAct_ViewBinding(ForgotPassordOrRegisterAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPassordOrRegisterAct_ViewBinding(ForgotPassordOrRegisterAct target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when this id is missing from the root
    // or the view there has another class.
    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.id.titleView, "field 'titleView'", TitleView.class);
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, AccountResources.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    // The input fields are looked up as ClearEditText, so the layout must declare that class or a
    // subclass at these ids.
    target.editPhone = Utils.findRequiredViewAsType(source, AccountResources.id.edit_phone, "field 'editPhone'", ClearEditText.class);
    target.editImgPassword = Utils.findRequiredViewAsType(source, AccountResources.id.edit_img_password, "field 'editImgPassword'", ClearEditText.class);
    target.sendImgCode = Utils.findRequiredViewAsType(source, AccountResources.id.send_img_code, "field 'sendImgCode'", ImageView.class);
    target.editSmsCode = Utils.findRequiredViewAsType(source, AccountResources.id.edit_sms_code, "field 'editSmsCode'", ClearEditText.class);
    target.sendSmsCode = Utils.findRequiredViewAsType(source, AccountResources.id.send_sms_code, "field 'sendSmsCode'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, AccountResources.id.edit_password, "field 'editPassword'", ClearEditText.class);
    target.ivEyeTurnPassword = Utils.findRequiredViewAsType(source, AccountResources.id.iv_eye_turn_password, "field 'ivEyeTurnPassword'", ImageView.class);
    target.editConfirmPassword = Utils.findRequiredViewAsType(source, AccountResources.id.edit_confirm_password, "field 'editConfirmPassword'", ClearEditText.class);
    target.ivEyeTurnConfirmPassword = Utils.findRequiredViewAsType(source, AccountResources.id.iv_eye_turn_confirm_password, "field 'ivEyeTurnConfirmPassword'", ImageView.class);
    target.btnRegisterOrReset = Utils.findRequiredViewAsType(source, AccountResources.id.btn_register_or_reset, "field 'btnRegisterOrReset'", Button.class);
    target.tvDisclaimerAgreement = Utils.findRequiredViewAsType(source, AccountResources.id.tv_disclaimer_agreement, "field 'tvDisclaimerAgreement'", TextView.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, AccountResources.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, AccountResources.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPassordOrRegisterAct target = this.target;
    // A second unbind throws rather than passing silently, because the target reference is already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity, such as a click handler reading
    // editPhone, hits a null reference.
    target.titleView = null;
    target.tvLoginTitle = null;
    target.editPhone = null;
    target.editImgPassword = null;
    target.sendImgCode = null;
    target.editSmsCode = null;
    target.sendSmsCode = null;
    target.editPassword = null;
    target.ivEyeTurnPassword = null;
    target.editConfirmPassword = null;
    target.ivEyeTurnConfirmPassword = null;
    target.btnRegisterOrReset = null;
    target.tvDisclaimerAgreement = null;
    target.tvUserAgreement = null;
    target.llAgreement = null;
  }
}
