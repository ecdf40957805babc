/*
 * Binds OrderInfoAct's title bar and frame from the layout by id; each must exist with the right
 * type. unbind nulls them, and a second unbind throws.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources;
import com.ixrelor.base.ui.view.TitleView;

public class OrderInfoAct_ViewBinding implements Unbinder {
  private OrderInfoAct target;

  @UiThread
  public OrderInfoAct_ViewBinding(OrderInfoAct target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoAct_ViewBinding(OrderInfoAct target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.id.titleView, "field 'titleView'", TitleView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, AccountResources.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the member before the fields is what makes the repeat check work.
    OrderInfoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.frameLayout = null;
  }
}
