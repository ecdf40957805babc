/*
 * Links ResetPasswordAct's eight view fields (the title bar, three password inputs, their three
 * eye icons and the submit button) to views found by id, and sets them back to null on unbind. One
 * constructor searches the activity's decor view and the other searches a supplied root. A binding
 * can be unbound only once.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.TitleView;

public class ResetPasswordAct_ViewBinding implements Unbinder {
  private ResetPasswordAct target;

  @UiThread
  public ResetPasswordAct_ViewBinding(ResetPasswordAct target) {
    // Searches from the decor view, so the activity's content must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordAct_ViewBinding(ResetPasswordAct target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or the view found is not of the
    // stated class, so every one of these eight ids must exist in the layout.
    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.IdRes.titleView, "field 'titleView'", TitleView.class);
    target.editOldPassword = Utils.findRequiredViewAsType(source, AccountResources.IdRes.edit_old_password, "field 'editOldPassword'", ClearEditText.class);
    target.ivOldEye = Utils.findRequiredViewAsType(source, AccountResources.IdRes.iv_old_eye, "field 'ivOldEye'", ImageView.class);
    target.editNewPassword = Utils.findRequiredViewAsType(source, AccountResources.IdRes.edit_new_password, "field 'editNewPassword'", ClearEditText.class);
    target.ivNewEye = Utils.findRequiredViewAsType(source, AccountResources.IdRes.iv_new_eye, "field 'ivNewEye'", ImageView.class);
    target.editNewConfirmPassword = Utils.findRequiredViewAsType(source, AccountResources.IdRes.edit_new_confirm_password, "field 'editNewConfirmPassword'", ClearEditText.class);
    target.ivNewConfirmEye = Utils.findRequiredViewAsType(source, AccountResources.IdRes.iv_new_confirm_eye, "field 'ivNewConfirmEye'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, AccountResources.IdRes.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordAct target = this.target;
    // A second unbind throws instead of quietly repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these views through the activity fails fast with a
    // NullPointerException, not on a stale view.
    target.titleView = null;
    target.editOldPassword = null;
    target.ivOldEye = null;
    target.editNewPassword = null;
    target.ivNewEye = null;
    target.editNewConfirmPassword = null;
    target.ivNewConfirmEye = null;
    target.btnSubmit = null;
  }
}
