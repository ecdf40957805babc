/*
 * Connects the account screen's view fields to views found by id and clears them again. The
 * two-argument constructor looks up each field in the given root view by its DemoTradeAppResources
 * id, and the one-argument form uses the activity window's decor view as that root. unbind nulls
 * the same fields and may run only once per binding.
 */
package com.ixrelor.demotrade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.SlidingTabStrip;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.demotrade.DemoTradeAppResources;

public class DemoTradeAccountAct_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private DemoTradeAccountAct target;

  @UiThread
  public DemoTradeAccountAct_ViewBinding(DemoTradeAccountAct target) {
    // The decor view is the window's top view, so any view in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoTradeAccountAct_ViewBinding(DemoTradeAccountAct target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type and throws otherwise; the quoted
    // field name goes into that error.
    target.tradeSlidingTabStrip = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.trade_sliding_tab_strip, "field 'tradeSlidingTabStrip'", SlidingTabStrip.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.custom_viewPager, "field 'customViewPager'", CustomViewPager.class);
    target.ptrRefreshView = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.ptr_refresh_view, "field 'ptrRefreshView'", PullToRefreshAdapterView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.tvAccountNo = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.tv_account_no, "field 'tvAccountNo'", TextView.class);
    target.actualFundValue = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.actual_fund_value, "field 'actualFundValue'", TextView.class);
    target.positionProfitValue = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.position_profit_value, "field 'positionProfitValue'", TextView.class);
    target.todayProfitLoss = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.today_profit_loss, "field 'todayProfitLoss'", TextView.class);
    target.todayProfitLossValue = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.today_profit_loss_value, "field 'todayProfitLossValue'", TextView.class);
    target.canUseBandValue = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.can_use_band_value, "field 'canUseBandValue'", TextView.class);
    target.holdBondValue = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.hold_bond_value, "field 'holdBondValue'", TextView.class);
    target.tvRiskFactorValue = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.tv_risk_factor_value, "field 'tvRiskFactorValue'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.titleView, "field 'titleView'", TitleView.class);
    target.ivEye = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.iv_eye, "field 'ivEye'", ImageView.class);
    target.ll_trade_info_bg = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.ll_trade_info_bg, "field 'll_trade_info_bg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoTradeAccountAct target = this.target;
    // A second call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding drops its reference to the activity.
    this.target = null;

    // Each field set in the constructor is nulled, so the activity holds no views after unbind.
    target.tradeSlidingTabStrip = null;
    target.appBarLayout = null;
    target.customViewPager = null;
    target.ptrRefreshView = null;
    target.tvAccountName = null;
    target.tvAccountNo = null;
    target.actualFundValue = null;
    target.positionProfitValue = null;
    target.todayProfitLoss = null;
    target.todayProfitLossValue = null;
    target.canUseBandValue = null;
    target.holdBondValue = null;
    target.tvRiskFactorValue = null;
    target.titleView = null;
    target.ivEye = null;
    target.ll_trade_info_bg = null;
  }
}
