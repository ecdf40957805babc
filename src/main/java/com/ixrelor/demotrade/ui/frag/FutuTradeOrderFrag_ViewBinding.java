/*
 * Wires the views of a FutuTradeOrderFrag layout into that fragment's fields and clears them
 * again, as a ButterKnife Unbinder. The constructor looks up each view in the given source view by
 * its id and assigns it to the matching package-visible field of the target. unbind later sets
 * those same fields to null. The two calls must come in that order, and unbind may run only once
 * per binding, because the stored target reference is what marks the binding as live.
 */
package com.ixrelor.demotrade.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.demotrade.AppResources;
import com.ixrelor.trade.view.tradeView.TradeOperationView;

public class FutuTradeOrderFrag_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and a null value
   * afterwards marks the binding as already cleared.
   */
  private FutuTradeOrderFrag target;

  /**
   * Must run on the UI thread with the inflated root as source. Each lookup throws if the id is
   * missing from source or the view is not of the requested class, and the quoted field name
   * appears in the message. A layout change that drops or retypes one of these views therefore
   * fails here, rather than later through a null field.
   */
  @UiThread
  public FutuTradeOrderFrag_ViewBinding(FutuTradeOrderFrag target, View source) {
    this.target = target;

    target.tradeOperationView = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.trade_operation_view, "field 'tradeOperationView'", TradeOperationView.class);
    target.rlSelectTime = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.rl_select_time, "field 'rlSelectTime'", RelativeLayout.class);
    target.buyUpValue = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.buy_up_value, "field 'buyUpValue'", TextView.class);
    target.buyUpNumber = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.buy_up_number, "field 'buyUpNumber'", TextView.class);
    target.buyFallValue = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.buy_fall_value, "field 'buyFallValue'", TextView.class);
    target.buyFallNumber = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.buy_fall_number, "field 'buyFallNumber'", TextView.class);
    target.rlBuyUp = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.rl_buy_up, "field 'rlBuyUp'", RelativeLayout.class);
    target.rlBuyFall = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.rl_buy_fall, "field 'rlBuyFall'", RelativeLayout.class);
    target.confirmTradeBuy = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.confirm_buy, "field 'confirmTradeBuy'", TextView.class);
    target.tvPendingIndateTime = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_pending_indate_time, "field 'tvPendingIndateTime'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.service_charge, "field 'tvServiceCharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutuTradeOrderFrag target = this.target;
    // A second call fails fast instead of quietly clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be collected while the fragment itself lives on. The
    // fragment must not touch these fields after this point.
    target.tradeOperationView = null;
    target.rlSelectTime = null;
    target.buyUpValue = null;
    target.buyUpNumber = null;
    target.buyFallValue = null;
    target.buyFallNumber = null;
    target.rlBuyUp = null;
    target.rlBuyFall = null;
    target.confirmTradeBuy = null;
    target.tvPendingIndateTime = null;
    target.tvServiceCharge = null;
  }
}
