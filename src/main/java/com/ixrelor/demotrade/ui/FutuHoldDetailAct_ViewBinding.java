/*
 * Connects FutuHoldDetailAct's view fields to its layout. The constructor finds each view by id in
 * a root view and assigns it to the matching activity field. unbind clears every one of those
 * fields and releases the activity. A binder can be unbound only once.
 */
package com.ixrelor.demotrade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.demotrade.AppResources.DemoTradeIds;

public class FutuHoldDetailAct_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a second unbind is detected.
   */
  private FutuHoldDetailAct target;

  /**
   * Uses the activity window's decor view as the root, so all the ids below are searched in the
   * whole window.
   */
  @UiThread
  public FutuHoldDetailAct_ViewBinding(FutuHoldDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field, as given by the description string, if
   * the id is missing or the view has another type. So the layout must contain every one of these
   * views.
   */
  @UiThread
  public FutuHoldDetailAct_ViewBinding(FutuHoldDetailAct target, View source) {
    this.target = target;

    // The ids come from DemoTradeIds; they must name the same views as the activity's R2.id
    // annotations.
    target.titleView = Utils.findRequiredViewAsType(source, DemoTradeIds.c_titlebar, "field 'titleView'", TitleView.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, DemoTradeIds.sliding_tab_strip, "field 'slidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, DemoTradeIds.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, DemoTradeIds.tv_profit, "field 'tvProfit'", TextView.class);
    target.holdPriceValue = Utils.findRequiredViewAsType(source, DemoTradeIds.tv_hold_price_value, "field 'holdPriceValue'", TextView.class);
    target.nowPriceValue = Utils.findRequiredViewAsType(source, DemoTradeIds.tv_now_price_value, "field 'nowPriceValue'", TextView.class);
    target.entrustBs = Utils.findRequiredViewAsType(source, DemoTradeIds.tv_entrust_bs, "field 'entrustBs'", TextView.class);
    target.enableAmount = Utils.findRequiredViewAsType(source, DemoTradeIds.tv_enable_amount, "field 'enableAmount'", TextView.class);
    target.stopLossValue = Utils.findRequiredViewAsType(source, DemoTradeIds.tv_stop_loss, "field 'stopLossValue'", TextView.class);
    target.targetProfitValue = Utils.findRequiredViewAsType(source, DemoTradeIds.tv_target_profit_value, "field 'targetProfitValue'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, DemoTradeIds.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvStorage = Utils.findRequiredViewAsType(source, DemoTradeIds.tv_storage, "field 'tvStorage'", TextView.class);
    target.tvFareValue = Utils.findRequiredViewAsType(source, DemoTradeIds.tv_fare, "field 'tvFareValue'", TextView.class);
    target.serviceValue = Utils.findRequiredViewAsType(source, DemoTradeIds.tv_create_time, "field 'serviceValue'", TextView.class);
    target.llHoldItemInfo = Utils.findRequiredViewAsType(source, DemoTradeIds.ll_hold_item_info, "field 'llHoldItemInfo'", LinearLayout.class);
    target.rlOrderId = Utils.findRequiredViewAsType(source, DemoTradeIds.rl_order_id, "field 'rlOrderId'", RelativeLayout.class);
    target.rlStorage = Utils.findRequiredViewAsType(source, DemoTradeIds.rl_storage, "field 'rlStorage'", RelativeLayout.class);
    target.rlCommession = Utils.findRequiredViewAsType(source, DemoTradeIds.rl_commession, "field 'rlCommession'", RelativeLayout.class);
    target.rlCreateTime = Utils.findRequiredViewAsType(source, DemoTradeIds.rl_create_time, "field 'rlCreateTime'", RelativeLayout.class);
    target.llAdd = Utils.findRequiredViewAsType(source, DemoTradeIds.ll_add, "field 'llAdd'", LinearLayout.class);
    target.llReset = Utils.findRequiredViewAsType(source, DemoTradeIds.ll_reset, "field 'llReset'", LinearLayout.class);
    target.goTradeToday = Utils.findRequiredViewAsType(source, DemoTradeIds.tv_sell_today, "field 'goTradeToday'", TextView.class);
    target.goTradeH = Utils.findRequiredViewAsType(source, DemoTradeIds.tv_sell, "field 'goTradeH'", TextView.class);
  }

  /**
   * Nulls out the same fields the constructor set, so the views are not kept alive after teardown.
   */
  @Override
  @CallSuper
  public void unbind() {
    FutuHoldDetailAct target = this.target;
    // A repeated call fails loudly instead of silently clearing an unbound target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.slidingTab = null;
    target.viewPager = null;
    target.tvProfit = null;
    target.holdPriceValue = null;
    target.nowPriceValue = null;
    target.entrustBs = null;
    target.enableAmount = null;
    target.stopLossValue = null;
    target.targetProfitValue = null;
    target.tvOrderId = null;
    target.tvStorage = null;
    target.tvFareValue = null;
    target.serviceValue = null;
    target.llHoldItemInfo = null;
    target.rlOrderId = null;
    target.rlStorage = null;
    target.rlCommession = null;
    target.rlCreateTime = null;
    target.llAdd = null;
    target.llReset = null;
    target.goTradeToday = null;
    target.goTradeH = null;
  }
}
