/*
 * Butter Knife binder for StatementConfirmAct. It assigns the title, content text and confirm
 * button from a root view, and clears them on unbind.
 */
package com.ixrelor.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.trade.ResourceIds;

public class StatementConfirmAct_ViewBinding implements Unbinder {
  private StatementConfirmAct target;

  @UiThread
  public StatementConfirmAct_ViewBinding(StatementConfirmAct target) {
    // With no root passed, the lookups use the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatementConfirmAct_ViewBinding(StatementConfirmAct target, View source) {
    this.target = target;

    // A missing id or wrong view class throws an IllegalStateException naming the field.
    target.titleView = Utils.findRequiredViewAsType(source, ResourceIds.id.titleView, "field 'titleView'", TitleView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, ResourceIds.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatementConfirmAct target = this.target;
    // Only the first unbind succeeds; a second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvContent = null;
    target.btnConfirm = null;
  }
}
