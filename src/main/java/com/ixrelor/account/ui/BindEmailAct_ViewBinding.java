/*
 * Connects the views of a BindEmailAct layout to the activity's fields, and clears them again on
 * unbind. The constructor looks up each view by id under the given root and casts it to the
 * field's type, so a missing view or a wrong type fails at construction. unbind() nulls every
 * field and may be called only once per instance.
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

public class BindEmailAct_ViewBinding implements Unbinder {
  private BindEmailAct target;

  @UiThread
  public BindEmailAct_ViewBinding(BindEmailAct target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindEmailAct_ViewBinding(BindEmailAct target, View source) {
    this.target = target;

    // The quoted description is used only in the error raised when the id is not found or the view
    // has another type.
    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.IdRes.titleView, "field 'titleView'", TitleView.class);
    target.editEmail = Utils.findRequiredViewAsType(source, AccountResources.IdRes.edit_email, "field 'editEmail'", ClearEditText.class);
    target.editSmsCode = Utils.findRequiredViewAsType(source, AccountResources.IdRes.edit_sms_code, "field 'editSmsCode'", ClearEditText.class);
    target.sendSmsCode = Utils.findRequiredViewAsType(source, AccountResources.IdRes.send_sms_code, "field 'sendSmsCode'", TextView.class);
    target.btnBindNow = Utils.findRequiredViewAsType(source, AccountResources.IdRes.btn_bind_now, "field 'btnBindNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailAct target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.editEmail = null;
    target.editSmsCode = null;
    target.sendSmsCode = null;
    target.btnBindNow = null;
  }
}
