/*
 * Looks up TradeSubscribeAct's subscribe image, name text, present text, tab layout and view pager
 * in a view tree and stores them in the activity's fields; unbind nulls them again. The
 * one-argument constructor searches the window's decor view, so the layout must already be set.
 * Each of the five lookups is required, so a missing or mistyped view makes construction fail
 * before initData can set up the pager and tab layout.
 */
package com.ixrelor.tradelive.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.tradelive.TradeliveRes;

public class TradeSubscribeAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private TradeSubscribeAct target;

  @UiThread
  public TradeSubscribeAct_ViewBinding(TradeSubscribeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeSubscribeAct_ViewBinding(TradeSubscribeAct target, View source) {
    this.target = target;

    target.ivSubscribe = Utils.findRequiredViewAsType(source, TradeliveRes.id.iv_subscribe, "field 'ivSubscribe'", ImageView.class);
    target.tvSubscribeName = Utils.findRequiredViewAsType(source, TradeliveRes.id.tv_subscribe_name, "field 'tvSubscribeName'", TextView.class);
    target.tvAllReceivePresent = Utils.findRequiredViewAsType(source, TradeliveRes.id.tv_all_receive_present, "field 'tvAllReceivePresent'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, TradeliveRes.id.sliding_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, TradeliveRes.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeSubscribeAct target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are nulled, so none of these views can be used after unbind.
    target.ivSubscribe = null;
    target.tvSubscribeName = null;
    target.tvAllReceivePresent = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
