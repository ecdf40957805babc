/*
 * Binds only MasterListFrag's pull-to-refresh layout by resource id and clears it on unbind; the
 * fragment looks up the header views and inner recycler itself. Unbinding twice throws
 * IllegalStateException.
 */
package com.ixrelor.tradelive.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.tradelive.TradeliveRes;

public class MasterListFrag_ViewBinding implements Unbinder {
  private MasterListFrag target;

  @UiThread
  public MasterListFrag_ViewBinding(MasterListFrag target, View source) {
    this.target = target;

    target.refreshCustomRecyclerView = Utils.findRequiredViewAsType(source, TradeliveRes.id.refresh_layout, "field 'refreshCustomRecyclerView'", PullToRefreshCustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterListFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the binding releases the fragment.
    this.target = null;

    target.refreshCustomRecyclerView = null;
  }
}
