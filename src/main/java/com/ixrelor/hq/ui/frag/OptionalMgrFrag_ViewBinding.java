/*
 * Butter Knife binding for OptionalMgrFrag: the constructor finds the required tab layout and
 * ViewPager in the source view and assigns them to the fragment, and unbind nulls both fields and
 * drops the target.
 */
package com.ixrelor.hq.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.hq.HqResources;

public class OptionalMgrFrag_ViewBinding implements Unbinder {
  private OptionalMgrFrag target;

  @UiThread
  public OptionalMgrFrag_ViewBinding(OptionalMgrFrag target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, HqResources.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, HqResources.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionalMgrFrag target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
