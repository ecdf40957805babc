/*
 * Binds the header row, four column labels, pull-to-refresh list and divider of CFDTradeHoldFrag
 * from its inflated layout, and releases them as a ButterKnife Unbinder. The constructor must run
 * before unbind. After unbind the target is null, so a second unbind throws.
 */
package com.ixrelor.demotrade.ui.frag.cfd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.demotrade.AppResources;

public class CFDTradeHoldFrag_ViewBinding implements Unbinder {
  private CFDTradeHoldFrag target;

  @UiThread
  public CFDTradeHoldFrag_ViewBinding(CFDTradeHoldFrag target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or the view has a different class, and it
    // names the field in the message.
    target.llTabs = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.ll_tabs, "field 'llTabs'", LinearLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tab, "field 'tab'", TextView.class);
    target.tab1 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tab2, "field 'tab2'", TextView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tab3, "field 'tab3'", TextView.class);
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.ptr_recyclerView, "field 'ptrRecyclerView'", PullToRefreshCustomRecyclerView.class);
    // The divider is a plain View, so it is found without a type check, but the lookup still
    // throws if the id is absent.
    target.lineView = Utils.findRequiredView(source, AppResources.DemoTradeIds.line, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CFDTradeHoldFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven bound fields are cleared. recyclerView and the adapter, which the fragment
    // sets itself, keep their references.
    target.llTabs = null;
    target.tab = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.ptrRecyclerView = null;
    target.lineView = null;
  }
}
