/*
 * Binds the trade tab fragment's views. The constructor looks up nineteen views by resource id
 * inside the inflated source view, checks each against its expected class and stores it in a field
 * of the target fragment. unbind later clears those fields. The two calls pair up once per
 * inflated layout: the constructor needs every view to be present, and unbind may run only once.
 */
package com.ixrelor.trade.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.trade.ResourceIds;

/**
 * 交易tab
 */
public class TradeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private TradeFragment target;

  /**
   * Must run on the UI thread after the layout is inflated. Each lookup throws an exception naming
   * the quoted field if its id is missing from source, so a layout that drops any of these ids
   * breaks construction.
   */
  @UiThread
  public TradeFragment_ViewBinding(TradeFragment target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, ResourceIds.id.ptr_refresh_view, "field 'pullRefreshView'", PullToRefreshAdapterView.class);
    target.titleView = Utils.findRequiredViewAsType(source, ResourceIds.id.titleView, "field 'titleView'", TitleView.class);
    target.tvActualFundValue = Utils.findRequiredViewAsType(source, ResourceIds.id.actual_fund_value, "field 'tvActualFundValue'", TextView.class);
    target.tvTotalProfitLossValue = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_total_profit_loss_value, "field 'tvTotalProfitLossValue'", TextView.class);
    target.tvTodayProfitLoass = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_today_profit_loss, "field 'tvTodayProfitLoass'", TextView.class);
    target.tvTodayProfitLossPercent = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_today_profit_loss_percent, "field 'tvTodayProfitLossPercent'", TextView.class);
    target.tvTotalProfitLoss = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_total_profit_loss, "field 'tvTotalProfitLoss'", TextView.class);
    target.tvMarginCanUseValue = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_margin_can_use_value, "field 'tvMarginCanUseValue'", TextView.class);
    target.tvHoldMarginValue = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_hold_margin_value, "field 'tvHoldMarginValue'", TextView.class);
    target.tvEntrustMarginValue = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_entrust_margin_value, "field 'tvEntrustMarginValue'", TextView.class);
    target.rlSilverPhaseTransfer = Utils.findRequiredViewAsType(source, ResourceIds.id.rl_silver_phase_transfer, "field 'rlSilverPhaseTransfer'", RelativeLayout.class);
    target.rlTradeHistory = Utils.findRequiredViewAsType(source, ResourceIds.id.rl_trade_history, "field 'rlTradeHistory'", RelativeLayout.class);
    // The app bar, tab strip and view pager are bound as these specific widget classes, so the
    // layout must declare those classes or subclasses of them.
    target.appBarLayout = Utils.findRequiredViewAsType(source, ResourceIds.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, ResourceIds.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, ResourceIds.id.custom_viewPager, "field 'customViewPager'", CustomViewPager.class);
    target.opportunityGuide = Utils.findRequiredViewAsType(source, ResourceIds.id.opportunity_guide, "field 'opportunityGuide'", ImageView.class);
    target.rlOpportunityBar = Utils.findRequiredViewAsType(source, ResourceIds.id.rl_opportunity_bar, "field 'rlOpportunityBar'", RelativeLayout.class);
    target.opportunityRecyclerView = Utils.findRequiredViewAsType(source, ResourceIds.id.opportunity_recyclerView, "field 'opportunityRecyclerView'", RecyclerView.class);
    target.llOpportunity = Utils.findRequiredViewAsType(source, ResourceIds.id.ll_opportunity, "field 'llOpportunity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the views can still be released
    // after the binder lets go of the fragment.
    TradeFragment target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added there must also be
    // nulled here, or the fragment keeps holding that view after teardown.
    target.pullRefreshView = null;
    target.titleView = null;
    target.tvActualFundValue = null;
    target.tvTotalProfitLossValue = null;
    target.tvTodayProfitLoass = null;
    target.tvTodayProfitLossPercent = null;
    target.tvTotalProfitLoss = null;
    target.tvMarginCanUseValue = null;
    target.tvHoldMarginValue = null;
    target.tvEntrustMarginValue = null;
    target.rlSilverPhaseTransfer = null;
    target.rlTradeHistory = null;
    target.appBarLayout = null;
    target.slidingTabLayout = null;
    target.customViewPager = null;
    target.opportunityGuide = null;
    target.rlOpportunityBar = null;
    target.opportunityRecyclerView = null;
    target.llOpportunity = null;
  }
}
