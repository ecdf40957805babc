package com.ixrelor.trade.ui;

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
import com.ixrelor.trade.ResourceIds;

/**
 * Binds 25 views of a TradeHoldDetailAct to its fields: the title bar, tab strip and pager; the
 * hold summary texts; the order id, commission, time, fare and storage rows; and the action texts
 * and layouts. Every lookup is required, so a layout lacking any of these ids, or holding one as
 * another view type, fails at bind time rather than later with a null field. unbind reverses the
 * work field by field and may run only once per binding.
 */
public class TradeHoldDetailAct_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; null marks the binding as cleared.
   */
  private TradeHoldDetailAct target;

  @UiThread
  public TradeHoldDetailAct_ViewBinding(TradeHoldDetailAct target) {
    // Takes the decor view as the search root, which covers the whole window, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeHoldDetailAct_ViewBinding(TradeHoldDetailAct target, View source) {
    // Stored before the lookups, so unbind knows whose fields to clear.
    this.target = target;

    // This layout uses its own ids (c_titlebar, sliding_tab_strip, viewpager) and not the
    // titleView and viewPager ids of the other screens, so renaming them breaks this binding only.
    target.titleView = Utils.findRequiredViewAsType(source, ResourceIds.id.c_titlebar, "field 'titleView'", TitleView.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, ResourceIds.id.sliding_tab_strip, "field 'slidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, ResourceIds.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    // Each summary text is a required view; a missing one throws IllegalStateException naming the
    // field.
    target.llHoldItemInfo = Utils.findRequiredViewAsType(source, ResourceIds.id.ll_hold_item_info, "field 'llHoldItemInfo'", LinearLayout.class);
    target.entrustBs = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_entrust_bs, "field 'entrustBs'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.holdPriceValue = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_hold_price_value, "field 'holdPriceValue'", TextView.class);
    target.nowPriceValue = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_now_price_value, "field 'nowPriceValue'", TextView.class);
    target.enableAmount = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_enable_amount, "field 'enableAmount'", TextView.class);
    target.stopLossValue = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_stop_loss, "field 'stopLossValue'", TextView.class);
    target.targetProfitValue = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_target_profit_value, "field 'targetProfitValue'", TextView.class);
    target.tvStopLossName = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_stop_loss_name, "field 'tvStopLossName'", TextView.class);
    target.tvTargerProfitName = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_target_profit_name, "field 'tvTargerProfitName'", TextView.class);
    // Rows are bound as their RelativeLayout containers next to the value texts, so the activity
    // can reach the row and its text separately.
    target.rlOrderId = Utils.findRequiredViewAsType(source, ResourceIds.id.rl_order_id, "field 'rlOrderId'", RelativeLayout.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.rlCommession = Utils.findRequiredViewAsType(source, ResourceIds.id.rl_commession, "field 'rlCommession'", RelativeLayout.class);
    target.serviceValue = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_create_time, "field 'serviceValue'", TextView.class);
    target.rlCreateTime = Utils.findRequiredViewAsType(source, ResourceIds.id.rl_create_time, "field 'rlCreateTime'", RelativeLayout.class);
    target.tvFareValue = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_fare, "field 'tvFareValue'", TextView.class);
    target.tvStorage = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_storage, "field 'tvStorage'", TextView.class);
    target.rlStorage = Utils.findRequiredViewAsType(source, ResourceIds.id.rl_storage, "field 'rlStorage'", RelativeLayout.class);
    // goTradeH and goTradeToday are plain TextViews. This binding attaches no listeners, so the
    // activity must set its own click handling.
    target.goTradeH = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_sell, "field 'goTradeH'", TextView.class);
    target.goTradeToday = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_sell_today, "field 'goTradeToday'", TextView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, ResourceIds.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.llReset = Utils.findRequiredViewAsType(source, ResourceIds.id.ll_reset, "field 'llReset'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeHoldDetailAct target = this.target;
    // Throws on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A new bound view must be added to
    // both lists or the activity keeps a stale reference.
    target.titleView = null;
    target.slidingTab = null;
    target.viewPager = null;
    target.llHoldItemInfo = null;
    target.entrustBs = null;
    target.tvProfit = null;
    target.holdPriceValue = null;
    target.nowPriceValue = null;
    target.enableAmount = null;
    target.stopLossValue = null;
    target.targetProfitValue = null;
    target.tvStopLossName = null;
    target.tvTargerProfitName = null;
    target.rlOrderId = null;
    target.tvOrderId = null;
    target.rlCommession = null;
    target.serviceValue = null;
    target.rlCreateTime = null;
    target.tvFareValue = null;
    target.tvStorage = null;
    target.rlStorage = null;
    target.goTradeH = null;
    target.goTradeToday = null;
    target.llAdd = null;
    target.llReset = null;
  }
}
