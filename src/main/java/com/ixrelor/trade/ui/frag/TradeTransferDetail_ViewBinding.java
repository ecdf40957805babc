/*
 * Attaches the views of a TradeTransferDetail layout to that fragment's fields, and later detaches
 * them. The constructor finds each view under the given root and stores it on the target. unbind
 * nulls those same fields so the fragment stops holding the view tree, and it can succeed only
 * once per binding.
 */
package com.ixrelor.trade.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.HRecyclerView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.trade.ResourceIds;

public class TradeTransferDetail_ViewBinding implements Unbinder {
  private TradeTransferDetail target;

  @UiThread
  public TradeTransferDetail_ViewBinding(TradeTransferDetail target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from source or the
    // view is not of the requested class, so a layout mismatch fails here rather than as a later
    // null.
    target.startCalender = Utils.findRequiredViewAsType(source, ResourceIds.id.start_calender, "field 'startCalender'", TextView.class);
    target.endCalender = Utils.findRequiredViewAsType(source, ResourceIds.id.end_calender, "field 'endCalender'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, ResourceIds.id.search, "field 'search'", ImageView.class);
    target.llCalender = Utils.findRequiredViewAsType(source, ResourceIds.id.ll_calender, "field 'llCalender'", RelativeLayout.class);
    target.hRecyclerView = Utils.findRequiredViewAsType(source, ResourceIds.id.hold_recyclerView, "field 'hRecyclerView'", HRecyclerView.class);
    target.pullToRefreshview = Utils.findRequiredViewAsType(source, ResourceIds.id.pull_to_refreshview, "field 'pullToRefreshview'", PullToRefreshAdapterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeTransferDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields, so a second unbind call hits the
    // check above and throws instead of clearing again.
    this.target = null;

    target.startCalender = null;
    target.endCalender = null;
    target.search = null;
    target.llCalender = null;
    target.hRecyclerView = null;
    target.pullToRefreshview = null;
  }
}
