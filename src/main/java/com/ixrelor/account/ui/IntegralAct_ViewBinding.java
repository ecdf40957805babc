/*
 * Finds titleView and frameLayout for IntegralAct by id under a root view, which defaults to the
 * window's decor view, and nulls both on unbind. unbind works once; a second call throws because
 * the target is already cleared.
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

public class IntegralAct_ViewBinding implements Unbinder {
  private IntegralAct target;

  @UiThread
  public IntegralAct_ViewBinding(IntegralAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralAct_ViewBinding(IntegralAct target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.id.titleView, "field 'titleView'", TitleView.class);
    // frameLayout must be a FrameLayout at this id, since IntegralAct adds emptyView into it.
    target.frameLayout = Utils.findRequiredViewAsType(source, AccountResources.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.frameLayout = null;
  }
}
