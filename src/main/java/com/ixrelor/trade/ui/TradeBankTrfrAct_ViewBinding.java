package com.ixrelor.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.trade.ResourceIds;

/**
 * Looks up the title bar, sliding tab strip and view pager of a TradeBankTrfrAct and stores them
 * in its fields. unbind nulls them again so the activity no longer holds the views. Each lookup is
 * required, so a missing id or a view of another type fails at bind time instead of leaving a null
 * field.
 */
public class TradeBankTrfrAct_ViewBinding implements Unbinder {
  private TradeBankTrfrAct target;

  @UiThread
  public TradeBankTrfrAct_ViewBinding(TradeBankTrfrAct target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeBankTrfrAct_ViewBinding(TradeBankTrfrAct target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, ResourceIds.id.titleView, "field 'titleView'", TitleView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, ResourceIds.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, ResourceIds.id.viewPager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeBankTrfrAct target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
