/*
 * Connects CouponsAct's title view and frame layout to its fields and clears both on unbind. A
 * missing view or a wrong type fails at construction, and a second unbind() throws.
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

public class CouponsAct_ViewBinding implements Unbinder {
  private CouponsAct target;

  @UiThread
  public CouponsAct_ViewBinding(CouponsAct target) {
    // Uses the decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsAct_ViewBinding(CouponsAct target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.IdRes.titleView, "field 'titleView'", TitleView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, AccountResources.IdRes.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a repeated unbind() hits the null check and throws.
    this.target = null;

    target.titleView = null;
    target.frameLayout = null;
  }
}
