/*
 * Looks up TradeMasterListAct's title bar, tab strip and view pager in a view tree and stores them
 * in the activity's fields; unbind nulls them again. The one-argument constructor searches the
 * window's decor view, so the layout must be in place. Each lookup is required, so a missing or
 * mistyped view makes construction fail before initView sets the adapter.
 */
package com.ixrelor.tradelive.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.tradelive.TradeliveRes;

public class TradeMasterListAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private TradeMasterListAct target;

  @UiThread
  public TradeMasterListAct_ViewBinding(TradeMasterListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeMasterListAct_ViewBinding(TradeMasterListAct target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, TradeliveRes.id.title_view, "field 'titleView'", TitleView.class);
    target.slidingTabStrip = Utils.findRequiredViewAsType(source, TradeliveRes.id.sliding_tab_strip, "field 'slidingTabStrip'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, TradeliveRes.id.viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeMasterListAct target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding its views after release.
    target.titleView = null;
    target.slidingTabStrip = null;
    target.viewpager = null;
  }
}
