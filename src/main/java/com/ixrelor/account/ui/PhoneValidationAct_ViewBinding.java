/*
 * Links PhoneValidationAct's five view fields to views looked up by id, and sets them back to null
 * on unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches any given root. A binding can be unbound only once; a second call throws.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.TitleView;

public class PhoneValidationAct_ViewBinding implements Unbinder {
  private PhoneValidationAct target;

  @UiThread
  public PhoneValidationAct_ViewBinding(PhoneValidationAct target) {
    // Uses the window's decor view as the root so every view in the activity's layout can be
    // found, which means the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneValidationAct_ViewBinding(PhoneValidationAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout that drops any of these ids fails here.
    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.IdRes.titleView, "field 'titleView'", TitleView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, AccountResources.IdRes.tv_info, "field 'tvInfo'", TextView.class);
    target.editSmsCode = Utils.findRequiredViewAsType(source, AccountResources.IdRes.edit_sms_code, "field 'editSmsCode'", ClearEditText.class);
    target.sendSmsCode = Utils.findRequiredViewAsType(source, AccountResources.IdRes.send_sms_code, "field 'sendSmsCode'", TextView.class);
    target.btnBindNow = Utils.findRequiredViewAsType(source, AccountResources.IdRes.btn_bind_now, "field 'btnBindNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneValidationAct target = this.target;
    // Clearing target before the fields lets this null check detect a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any use of these views through the activity fails fast with a
    // NullPointerException.
    target.titleView = null;
    target.tvInfo = null;
    target.editSmsCode = null;
    target.sendSmsCode = null;
    target.btnBindNow = null;
  }
}
