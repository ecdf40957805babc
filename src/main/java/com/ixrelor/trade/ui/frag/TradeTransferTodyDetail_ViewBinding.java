/*
 * Attaches the header tabs and pull-to-refresh list of a TradeTransferTodyDetail layout to that
 * fragment's fields, and nulls them again in unbind. Every view is required: a missing id or wrong
 * class throws an exception naming the field during construction.
 */
package com.ixrelor.trade.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.trade.ResourceIds;

public class TradeTransferTodyDetail_ViewBinding implements Unbinder {
  private TradeTransferTodyDetail target;

  @UiThread
  public TradeTransferTodyDetail_ViewBinding(TradeTransferTodyDetail target, View source) {
    this.target = target;

    target.llTab = Utils.findRequiredViewAsType(source, ResourceIds.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, ResourceIds.id.tab, "field 'tab'", TextView.class);
    target.tab1 = Utils.findRequiredViewAsType(source, ResourceIds.id.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, ResourceIds.id.tab2, "field 'tab2'", TextView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, ResourceIds.id.tab3, "field 'tab3'", TextView.class);
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, ResourceIds.id.ptr_recyclerView, "field 'ptrRecyclerView'", PullToRefreshCustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeTransferTodyDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so calling unbind twice reaches the
    // check above and throws.
    this.target = null;

    target.llTab = null;
    target.tab = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.ptrRecyclerView = null;
  }
}
