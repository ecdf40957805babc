/*
 * Looks up each view of the holding detail layout by id and stores it in the matching field of
 * HoldingDetailActivity, then clears all those fields again on unbind. Either constructor does the
 * whole binding, and unbind may run only once per instance.
 */
package com.ixrelor.demotrade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.demotrade.AppResources;

public class HoldingDetailActivity_ViewBinding implements Unbinder {
  private HoldingDetailActivity target;

  /**
   * Uses the window's decor view as the root, so all ids are searched in the activity's full view
   * tree.
   */
  @UiThread
  public HoldingDetailActivity_ViewBinding(HoldingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the layout is set on source; each lookup throws if its view is absent or not of
   * the stated class, and the field name in the message shows which one failed.
   */
  @UiThread
  public HoldingDetailActivity_ViewBinding(HoldingDetailActivity target, View source) {
    this.target = target;

    target.cTitleBar = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.c_titlebar, "field 'cTitleBar'", TitleView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.sliding_tab_strip, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.mTvSell = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_sell, "field 'mTvSell'", TextView.class);
    target.mTvReset = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.ll_reset, "field 'mTvReset'", LinearLayout.class);
    target.llAdd = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.ll_add, "field 'llAdd'", LinearLayout.class);
    target.tvEntrustBs = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_entrust_bs, "field 'tvEntrustBs'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_profit, "field 'tvProfit'", TextView.class);
    target.holdPriceValue = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_hold_price_value, "field 'holdPriceValue'", TextView.class);
    target.nowPriceValue = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_now_price_value, "field 'nowPriceValue'", TextView.class);
    target.tvEnableAmount = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_enable_amount, "field 'tvEnableAmount'", TextView.class);
    target.stopLossValue = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_stop_loss, "field 'stopLossValue'", TextView.class);
    target.targetProfitValue = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_target_profit_value, "field 'targetProfitValue'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_order_id, "field 'orderId'", TextView.class);
    target.tvStorage = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_storage, "field 'tvStorage'", TextView.class);
    target.tvFare = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_fare, "field 'tvFare'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_create_time, "field 'createTime'", TextView.class);
    target.tvSellToday = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_sell_today, "field 'tvSellToday'", TextView.class);
  }

  /**
   * After unbind the activity's view fields are null, so any later callback that touches them will
   * fail.
   */
  @Override
  @CallSuper
  public void unbind() {
    HoldingDetailActivity target = this.target;
    // A second call throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cTitleBar = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.mTvSell = null;
    target.mTvReset = null;
    target.llAdd = null;
    target.tvEntrustBs = null;
    target.tvProfit = null;
    target.holdPriceValue = null;
    target.nowPriceValue = null;
    target.tvEnableAmount = null;
    target.stopLossValue = null;
    target.targetProfitValue = null;
    target.orderId = null;
    target.tvStorage = null;
    target.tvFare = null;
    target.createTime = null;
    target.tvSellToday = null;
  }
}
