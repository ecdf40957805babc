/*
 * Binds the views of AddOptionalInvolFrag. The constructor looks up each of its four views by id
 * in the inflated layout and writes it into the fragment's matching field. unbind nulls those
 * fields and drops the target.
 */
package com.ixrelor.hq.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.hq.HqResources;

public class AddOptionalInvolFrag_ViewBinding implements Unbinder {
  private AddOptionalInvolFrag target;

  @UiThread
  public AddOptionalInvolFrag_ViewBinding(AddOptionalInvolFrag target, View source) {
    this.target = target;

    // The quoted field name appears only in the library's error text when the lookup or the cast
    // fails.
    target.llHotLayout = Utils.findRequiredViewAsType(source, HqResources.id.ll_hot_layout, "field 'llHotLayout'", LinearLayout.class);
    target.hotSymbolRecyclerView = Utils.findRequiredViewAsType(source, HqResources.id.hot_symbol_recyclerView, "field 'hotSymbolRecyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, HqResources.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, HqResources.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOptionalInvolFrag target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHotLayout = null;
    target.hotSymbolRecyclerView = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
