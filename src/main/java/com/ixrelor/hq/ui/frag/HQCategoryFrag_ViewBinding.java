/*
 * Binds HQCategoryFrag's tab strip and pager from the given root view, and unbind sets both fields
 * back to null.
 */
package com.ixrelor.hq.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.hq.R;

public class HQCategoryFrag_ViewBinding implements Unbinder {
  private HQCategoryFrag target;

  @UiThread
  public HQCategoryFrag_ViewBinding(HQCategoryFrag target, View source) {
    this.target = target;

    target.slidingTabStrip = Utils.findRequiredViewAsType(source, R.id.sliding_tab_strip, "field 'slidingTabStrip'", SlidingTabLayout.class);
    // The pager must be a CustomViewPager with id viewpager; findRequiredViewAsType throws if it
    // is missing or of another type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HQCategoryFrag target = this.target;
    // A second unbind throws, because the first one cleared target before nulling the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabStrip = null;
    target.viewpager = null;
  }
}
