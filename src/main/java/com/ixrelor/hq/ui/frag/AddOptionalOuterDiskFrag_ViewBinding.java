/*
 * Binds the tab strip and the pager of AddOptionalOuterDiskFrag by id into its fields. unbind
 * nulls both fields and drops the fragment.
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

public class AddOptionalOuterDiskFrag_ViewBinding implements Unbinder {
  private AddOptionalOuterDiskFrag target;

  @UiThread
  public AddOptionalOuterDiskFrag_ViewBinding(AddOptionalOuterDiskFrag target, View source) {
    this.target = target;

    // The quoted field name is used only in the error text when the lookup or cast fails.
    target.tabLayout = Utils.findRequiredViewAsType(source, HqResources.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, HqResources.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOptionalOuterDiskFrag target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
