package com.ixrelor.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.trade.ResourceIds;

/**
 * Binds six views of a TradeHistoryAct to its fields: the title bar, view pager, tab strip, start
 * and end date texts and the date-range click area. findRequiredViewAsType throws if an id is
 * missing or has another type, so a broken layout fails here and not later with a null field.
 * unbind clears the same six fields and may run only once.
 */
public class TradeHistoryAct_ViewBinding implements Unbinder {
  private TradeHistoryAct target;

  @UiThread
  public TradeHistoryAct_ViewBinding(TradeHistoryAct target) {
    // Searches the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeHistoryAct_ViewBinding(TradeHistoryAct target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, ResourceIds.id.titleView, "field 'titleView'", TitleView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, ResourceIds.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, ResourceIds.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.startCalender = Utils.findRequiredViewAsType(source, ResourceIds.id.start_calender, "field 'startCalender'", TextView.class);
    target.endCalender = Utils.findRequiredViewAsType(source, ResourceIds.id.end_calender, "field 'endCalender'", TextView.class);
    target.llCalenderClick = Utils.findRequiredViewAsType(source, ResourceIds.id.ll_calender_click, "field 'llCalenderClick'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeHistoryAct target = this.target;
    // target doubles as the bound flag. It is null after the first unbind, so a second call throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A new bound field must be added to both
    // places.
    target.titleView = null;
    target.viewPager = null;
    target.slidingTabLayout = null;
    target.startCalender = null;
    target.endCalender = null;
    target.llCalenderClick = null;
  }
}
