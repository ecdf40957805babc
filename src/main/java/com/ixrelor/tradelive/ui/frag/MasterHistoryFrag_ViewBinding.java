/*
 * Binds MasterHistoryFrag's single pull-to-refresh view by resource id and clears it on unbind;
 * the fragment fetches the inner recycler itself. A second unbind throws IllegalStateException.
 */
package com.ixrelor.tradelive.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.tradelive.TradeliveRes;

public class MasterHistoryFrag_ViewBinding implements Unbinder {
  private MasterHistoryFrag target;

  @UiThread
  public MasterHistoryFrag_ViewBinding(MasterHistoryFrag target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, TradeliveRes.id.refresh_layout, "field 'refreshLayout'", PullToRefreshCustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterHistoryFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the field is cleared, so the binding stops holding the
    // fragment.
    this.target = null;

    target.refreshLayout = null;
  }
}
