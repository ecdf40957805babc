/*
 * Butter Knife binder for ResetTradePasswordAct. It assigns the title, three password inputs,
 * three eye icons and the submit button from a root view, and nulls them on unbind. The activity's
 * listeners and toggles rely on every field being bound first.
 */
package com.ixrelor.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.trade.ResourceIds;

public class ResetTradePasswordAct_ViewBinding implements Unbinder {
  private ResetTradePasswordAct target;

  @UiThread
  public ResetTradePasswordAct_ViewBinding(ResetTradePasswordAct target) {
    // Without an explicit root, the lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetTradePasswordAct_ViewBinding(ResetTradePasswordAct target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field if the id is absent or
    // the view has another type, so the layout must contain all eight ids with matching classes.
    target.titleView = Utils.findRequiredViewAsType(source, ResourceIds.id.titleView, "field 'titleView'", TitleView.class);
    target.editOldPassword = Utils.findRequiredViewAsType(source, ResourceIds.id.edit_old_password, "field 'editOldPassword'", ClearEditText.class);
    target.ivOldEye = Utils.findRequiredViewAsType(source, ResourceIds.id.iv_old_eye, "field 'ivOldEye'", ImageView.class);
    target.editNewPassword = Utils.findRequiredViewAsType(source, ResourceIds.id.edit_new_password, "field 'editNewPassword'", ClearEditText.class);
    target.ivNewEye = Utils.findRequiredViewAsType(source, ResourceIds.id.iv_new_eye, "field 'ivNewEye'", ImageView.class);
    target.editNewConfirmPassword = Utils.findRequiredViewAsType(source, ResourceIds.id.edit_new_confirm_password, "field 'editNewConfirmPassword'", ClearEditText.class);
    target.ivNewConfirmEye = Utils.findRequiredViewAsType(source, ResourceIds.id.iv_new_confirm_eye, "field 'ivNewConfirmEye'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, ResourceIds.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetTradePasswordAct target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's hold on its views after unbind.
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
