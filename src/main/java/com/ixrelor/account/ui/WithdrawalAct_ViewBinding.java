/*
 * View binder that looks up WithdrawalAct's seven views by id and assigns them to its fields at
 * construction, then clears them in unbind. The target is held until unbind, which may run only
 * once.
 */
package com.ixrelor.account.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources;
import com.ixrelor.base.ui.view.TitleView;

public class WithdrawalAct_ViewBinding implements Unbinder {
  private WithdrawalAct target;

  /**
   * Binds against the activity's decor view, so the layout must already be set before this
   * constructor runs.
   */
  @UiThread
  public WithdrawalAct_ViewBinding(WithdrawalAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalAct_ViewBinding(WithdrawalAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time rather than leaving a null field to fail later.
    target.titleView = Utils.findRequiredViewAsType(source, AccountResources.IdRes.titleView, "field 'titleView'", TitleView.class);
    target.tvWalletDetail = Utils.findRequiredViewAsType(source, AccountResources.IdRes.tv_wallet_detail, "field 'tvWalletDetail'", TextView.class);
    target.tvUserBalanceValue = Utils.findRequiredViewAsType(source, AccountResources.IdRes.tv_user_balance_value, "field 'tvUserBalanceValue'", TextView.class);
    target.tvZfbAccount = Utils.findRequiredViewAsType(source, AccountResources.IdRes.tv_zfb_account, "field 'tvZfbAccount'", TextView.class);
    target.tvManagerZfbAccount = Utils.findRequiredViewAsType(source, AccountResources.IdRes.tv_manager_zfb_account, "field 'tvManagerZfbAccount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, AccountResources.IdRes.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnWithdrawal = Utils.findRequiredViewAsType(source, AccountResources.IdRes.btn_withdrawal, "field 'btnWithdrawal'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind hits the null check and throws
    // instead of clearing twice.
    WithdrawalAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvWalletDetail = null;
    target.tvUserBalanceValue = null;
    target.tvZfbAccount = null;
    target.tvManagerZfbAccount = null;
    target.recyclerView = null;
    target.btnWithdrawal = null;
  }
}
