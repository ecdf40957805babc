package com.ixrelor.trade.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.HRecyclerView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.trade.ResourceIds;

/**
 * Binds the pull-to-refresh container and the horizontal recycler view of a HistoryEntrustFrag.
 * There is no one-argument constructor, so the caller must pass the fragment's root view as
 * source. unbind clears both fields and may run only once.
 */
public class HistoryEntrustFrag_ViewBinding implements Unbinder {
  private HistoryEntrustFrag target;

  @UiThread
  public HistoryEntrustFrag_ViewBinding(HistoryEntrustFrag target, View source) {
    this.target = target;

    target.pullToRefreshview = Utils.findRequiredViewAsType(source, ResourceIds.id.pull_to_refreshview, "field 'pullToRefreshview'", PullToRefreshAdapterView.class);
    target.hRecyclerView = Utils.findRequiredViewAsType(source, ResourceIds.id.hRecyclerView, "field 'hRecyclerView'", HRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryEntrustFrag target = this.target;
    // A second unbind throws because the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshview = null;
    target.hRecyclerView = null;
  }
}
