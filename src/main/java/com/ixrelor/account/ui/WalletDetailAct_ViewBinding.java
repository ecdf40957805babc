/*
 * ButterKnife binder that fills WalletDetailAct's title and list fields from a root view by id and
 * nulls them on unbind. The constructor performs the binding, and unbind may be called only once.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources.IdRes;
import com.ixrelor.base.ui.view.TitleView;

public class WalletDetailAct_ViewBinding implements Unbinder {
  private WalletDetailAct target;

  @UiThread
  public WalletDetailAct_ViewBinding(WalletDetailAct target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDetailAct_ViewBinding(WalletDetailAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that message.
    target.titleView = Utils.findRequiredViewAsType(source, IdRes.titleView, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDetailAct target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
  }
}
