/*
 * Connects the views of a BindPhoneAct layout to the activity's fields and clears them on unbind.
 * Each field is looked up by id under the given root and cast to its declared type, so a missing
 * view or a wrong type fails when the binding is built. unbind() nulls all five fields and may run
 * only once.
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

public class BindPhoneAct_ViewBinding implements Unbinder {
  private BindPhoneAct target;

  @UiThread
  public BindPhoneAct_ViewBinding(BindPhoneAct target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneAct_ViewBinding(BindPhoneAct target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.IdRes.titleView, "field 'titleView'", TitleView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, AccountResources.IdRes.edit_phone, "field 'editPhone'", ClearEditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, AccountResources.IdRes.edit_password, "field 'editPassword'", ClearEditText.class);
    // sendSmsCode is bound as a TextView, so the view with this id must be a TextView or a
    // subclass of it.
    target.sendSmsCode = Utils.findRequiredViewAsType(source, AccountResources.IdRes.send_sms_code, "field 'sendSmsCode'", TextView.class);
    target.btnBind = Utils.findRequiredViewAsType(source, AccountResources.IdRes.btn_bind, "field 'btnBind'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneAct target = this.target;
    // Fails on a second call because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.editPhone = null;
    target.editPassword = null;
    target.sendSmsCode = null;
    target.btnBind = null;
  }
}
