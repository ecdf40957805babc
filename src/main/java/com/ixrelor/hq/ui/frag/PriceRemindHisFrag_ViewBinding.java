/*
 * Butter Knife binding for PriceRemindHisFrag: the constructor finds the required pull-to-refresh
 * view in the source view and assigns it to the fragment, and unbind nulls that field and the
 * target.
 */
package com.ixrelor.hq.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.hq.HqResources;

public class PriceRemindHisFrag_ViewBinding implements Unbinder {
  private PriceRemindHisFrag target;

  @UiThread
  public PriceRemindHisFrag_ViewBinding(PriceRemindHisFrag target, View source) {
    this.target = target;

    target.pullToRefreshview = Utils.findRequiredViewAsType(source, HqResources.id.pull_to_refreshview, "field 'pullToRefreshview'", PullToRefreshCustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceRemindHisFrag target = this.target;
    // Throws if unbind has already run, because the first call has cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshview = null;
  }
}
