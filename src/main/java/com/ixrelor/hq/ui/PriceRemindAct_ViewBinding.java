/*
 * Connects PriceRemindAct's title bar, sliding tab strip and pager fields to views found by ID,
 * and clears them again. A missing view or a wrong type makes the constructor fail. unbind nulls
 * all three fields and throws if called a second time.
 */
package com.ixrelor.hq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.hq.HqResources;

public class PriceRemindAct_ViewBinding implements Unbinder {
  private PriceRemindAct target;

  @UiThread
  public PriceRemindAct_ViewBinding(PriceRemindAct target) {
    // Searches the window's decor view, which covers the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceRemindAct_ViewBinding(PriceRemindAct target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, HqResources.id.titleView, "field 'titleView'", TitleView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, HqResources.id.sliding_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, HqResources.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceRemindAct target = this.target;
    // The target is nulled before the fields, so any later unbind call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
