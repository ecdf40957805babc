/*
 * Binds the history fragment's table and its pull-to-refresh container by resource id into the
 * fragment's fields, and unbind clears them again. unbind may run only once: it nulls the stored
 * target, so a second call throws.
 */
package com.ixrelor.trade.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.HRecyclerView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.trade.ResourceIds;

public class TradeHistoryFrag_ViewBinding implements Unbinder {
  private TradeHistoryFrag target;

  @UiThread
  public TradeHistoryFrag_ViewBinding(TradeHistoryFrag target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view is not of the given class.
    target.hRecyclerView = Utils.findRequiredViewAsType(source, ResourceIds.id.hRecyclerView, "field 'hRecyclerView'", HRecyclerView.class);
    target.pullToRefreshview = Utils.findRequiredViewAsType(source, ResourceIds.id.pull_to_refreshview, "field 'pullToRefreshview'", PullToRefreshAdapterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeHistoryFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hRecyclerView = null;
    target.pullToRefreshview = null;
  }
}
