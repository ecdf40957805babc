/*
 * Assigns TradeHisEntFrag's pull-to-refresh list from the source view when constructed and clears
 * it in unbind. The binding holds its target until unbind, which may run only once.
 */
package com.ixrelor.demotrade.ui.frag.futu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.demotrade.AppResources;

public class TradeHisEntFrag_ViewBinding implements Unbinder {
  private TradeHisEntFrag target;

  @UiThread
  public TradeHisEntFrag_ViewBinding(TradeHisEntFrag target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a PullToRefreshCustomRecyclerView.
    target.pullToRefreshview = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.pullToRefreshview, "field 'pullToRefreshview'", PullToRefreshCustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeHisEntFrag target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshview = null;
  }
}
