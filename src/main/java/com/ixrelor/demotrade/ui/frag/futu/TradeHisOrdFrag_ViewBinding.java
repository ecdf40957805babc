/*
 * Looks up TradeHisOrdFrag's pull-to-refresh list and four text views in the source view and
 * assigns them to the fragment's fields, then clears all five in unbind. Construction belongs on
 * the UI thread after the layout exists, and unbind may run only once.
 */
package com.ixrelor.demotrade.ui.frag.futu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.demotrade.AppResources;

public class TradeHisOrdFrag_ViewBinding implements Unbinder {
  private TradeHisOrdFrag target;

  @UiThread
  public TradeHisOrdFrag_ViewBinding(TradeHisOrdFrag target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so all five ids must
    // exist in the fragment's layout.
    target.pullToRefreshview = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.pullToRefreshview, "field 'pullToRefreshview'", PullToRefreshCustomRecyclerView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv4, "field 'tv4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeHisOrdFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw, and afterwards the fragment
    // no longer holds the views.
    this.target = null;

    target.pullToRefreshview = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
  }
}
