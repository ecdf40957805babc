/*
 * ButterKnife binder that fills SubscriptionAct's two view fields from a root view by id and
 * clears them on unbind. Constructing it binds the views; unbind may run only once.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources.IdRes;
import com.ixrelor.base.ui.view.TitleView;

public class SubscriptionAct_ViewBinding implements Unbinder {
  private SubscriptionAct target;

  @UiThread
  public SubscriptionAct_ViewBinding(SubscriptionAct target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionAct_ViewBinding(SubscriptionAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted field
    // name appears in that error.
    target.titleView = Utils.findRequiredViewAsType(source, IdRes.titleView, "field 'titleView'", TitleView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, IdRes.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionAct target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.frameLayout = null;
  }
}
