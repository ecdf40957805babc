/*
 * Connects the views of a BindZFBAct layout to the activity's fields and clears them on unbind.
 * Each view is looked up by id under the given root and cast to the field's type, so a missing
 * view or a wrong type fails at construction. unbind() nulls all seven fields and may run only
 * once.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.TitleView;

public class BindZFBAct_ViewBinding implements Unbinder {
  private BindZFBAct target;

  @UiThread
  public BindZFBAct_ViewBinding(BindZFBAct target) {
    // Takes the window's decor view as the root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindZFBAct_ViewBinding(BindZFBAct target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.IdRes.titleView, "field 'titleView'", TitleView.class);
    target.editZfbAccount = Utils.findRequiredViewAsType(source, AccountResources.IdRes.edit_zfb_account, "field 'editZfbAccount'", ClearEditText.class);
    target.editZfbName = Utils.findRequiredViewAsType(source, AccountResources.IdRes.edit_zfb_name, "field 'editZfbName'", ClearEditText.class);
    target.btnBindNow = Utils.findRequiredViewAsType(source, AccountResources.IdRes.btn_bind_now, "field 'btnBindNow'", Button.class);
    target.editSmsCode = Utils.findRequiredViewAsType(source, AccountResources.IdRes.edit_sms_code, "field 'editSmsCode'", ClearEditText.class);
    target.sendSmsCode = Utils.findRequiredViewAsType(source, AccountResources.IdRes.send_sms_code, "field 'sendSmsCode'", TextView.class);
    // llSms is the row whose visibility the activity's text watcher changes. Binding it as a
    // LinearLayout requires that view type in the layout.
    target.llSms = Utils.findRequiredViewAsType(source, AccountResources.IdRes.ll_sms, "field 'llSms'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindZFBAct target = this.target;
    // Throws on a repeated call, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.editZfbAccount = null;
    target.editZfbName = null;
    target.btnBindNow = null;
    target.editSmsCode = null;
    target.sendSmsCode = null;
    target.llSms = null;
  }
}
