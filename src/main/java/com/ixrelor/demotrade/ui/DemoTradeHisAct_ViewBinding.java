/*
 * Binds DemoTradeHisAct's tab strip, pager, search icon, title and date-range views from its
 * layout, and clears them again. The constructors look up each id under the decor view or a given
 * root view. Any missing view, or a view of the wrong type, makes binding throw. unbind nulls
 * every bound field and may run only once. After that, the activity no longer holds its views
 * through these fields.
 */
package com.ixrelor.demotrade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.demotrade.DemoTradeAppResources;

public class DemoTradeHisAct_ViewBinding implements Unbinder {
  private DemoTradeHisAct target;

  @UiThread
  public DemoTradeHisAct_ViewBinding(DemoTradeHisAct target) {
    // Binding from the decor view means the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoTradeHisAct_ViewBinding(DemoTradeHisAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another type, and the
    // quoted field name appears in that message.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.sliding_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.search = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.iv_search, "field 'search'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.titleView, "field 'titleView'", TitleView.class);
    target.startCalender = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.tv_start_calender, "field 'startCalender'", TextView.class);
    target.zhi = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.tv_zhi, "field 'zhi'", TextView.class);
    target.endCalender = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.tv_end_calender, "field 'endCalender'", TextView.class);
    target.llCalender = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.rl_calender, "field 'llCalender'", RelativeLayout.class);
    target.llCalenderClick = Utils.findRequiredViewAsType(source, DemoTradeAppResources.id.rl_calender_click, "field 'llCalenderClick'", RelativeLayout.class);
    // The divider is bound as a plain View, so no type check applies to it.
    target.line = Utils.findRequiredView(source, DemoTradeAppResources.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoTradeHisAct target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    // Every field bound in the constructor is nulled here, so a field added above must also be
    // cleared in this list.
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.search = null;
    target.titleView = null;
    target.startCalender = null;
    target.zhi = null;
    target.endCalender = null;
    target.llCalender = null;
    target.llCalenderClick = null;
    target.line = null;
  }
}
