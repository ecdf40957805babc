/*
 * Binds the holdings fragment's three tab labels and its list by resource id into the fragment's
 * fields, and unbind clears them again. Every lookup throws when its id is missing or the view has
 * the wrong class. unbind throws if called a second time, because the stored target is already
 * null by then.
 */
package com.ixrelor.trade.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.trade.ResourceIds;

public class TradeHoldFrag_ViewBinding implements Unbinder {
  private TradeHoldFrag target;

  @UiThread
  public TradeHoldFrag_ViewBinding(TradeHoldFrag target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, ResourceIds.id.tab, "field 'tab'", TextView.class);
    target.tab1 = Utils.findRequiredViewAsType(source, ResourceIds.id.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, ResourceIds.id.tab2, "field 'tab2'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, ResourceIds.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeHoldFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.tab1 = null;
    target.tab2 = null;
    target.recyclerView = null;
  }
}
