/*
 * Links the deal fragment's header and list fields to views in the inflated layout, and clears
 * them on unbind, following ButterKnife's Unbinder contract. Each lookup in the constructor throws
 * if the id is missing or the view has the wrong class. unbind may run only once: it drops the
 * fragment reference and sets every bound field to null.
 */
package com.ixrelor.demotrade.ui.frag.futu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.demotrade.AppResources.DemoTradeIds;

public class FutuDealFrag_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind throw.
   */
  private FutuDealFrag target;

  @UiThread
  public FutuDealFrag_ViewBinding(FutuDealFrag target, View source) {
    this.target = target;

    // recycleView is not bound here; the fragment takes it from ptrRecyclerView.
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, DemoTradeIds.ptr_recyclerView, "field 'ptrRecyclerView'", PullToRefreshCustomRecyclerView.class);
    target.tab = Utils.findRequiredViewAsType(source, DemoTradeIds.tab, "field 'tab'", TextView.class);
    target.tab1 = Utils.findRequiredViewAsType(source, DemoTradeIds.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, DemoTradeIds.tab2, "field 'tab2'", TextView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, DemoTradeIds.tab3, "field 'tab3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutuDealFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after teardown.
    target.ptrRecyclerView = null;
    target.tab = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
  }
}
