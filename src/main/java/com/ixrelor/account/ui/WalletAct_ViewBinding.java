/*
 * ButterKnife binder that fills WalletAct's title, detail link, balance text and list fields from
 * a root view by id, and nulls all four on unbind. Binding happens in the constructor, and unbind
 * may be called only once.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources.IdRes;
import com.ixrelor.base.ui.view.TitleView;

public class WalletAct_ViewBinding implements Unbinder {
  private WalletAct target;

  @UiThread
  public WalletAct_ViewBinding(WalletAct target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletAct_ViewBinding(WalletAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the error message.
    target.titleView = Utils.findRequiredViewAsType(source, IdRes.titleView, "field 'titleView'", TitleView.class);
    target.tvWalletDetail = Utils.findRequiredViewAsType(source, IdRes.tv_wallet_detail, "field 'tvWalletDetail'", TextView.class);
    target.tvUserBalanceValue = Utils.findRequiredViewAsType(source, IdRes.tv_user_balance_value, "field 'tvUserBalanceValue'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, IdRes.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAct target = this.target;
    // Calling unbind a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.titleView = null;
    target.tvWalletDetail = null;
    target.tvUserBalanceValue = null;
    target.recyclerView = null;
  }
}
