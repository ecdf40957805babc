/*
 * Binds the six views of a MasterProductFrag layout to the fragment's fields by resource id, and
 * clears them again. The constructor must run on the UI thread once the view exists, and unbind
 * may run only once after that.
 */
package com.ixrelor.tradelive.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.tradelive.TradeliveRes;

public class MasterProductFrag_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null afterwards marks the bindings as cleared.
   */
  private MasterProductFrag target;

  @UiThread
  public MasterProductFrag_ViewBinding(MasterProductFrag target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type, so a
    // layout change shows up at once instead of as a later null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, TradeliveRes.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvAmountPayable = Utils.findRequiredViewAsType(source, TradeliveRes.id.tv_amount_payable, "field 'tvAmountPayable'", TextView.class);
    target.tvMasterProductDesc = Utils.findRequiredViewAsType(source, TradeliveRes.id.tv_master_product_desc, "field 'tvMasterProductDesc'", TextView.class);
    target.coupons = Utils.findRequiredViewAsType(source, TradeliveRes.id.coupons, "field 'coupons'", TextView.class);
    target.couponsRecyclerView = Utils.findRequiredViewAsType(source, TradeliveRes.id.couponsRecyclerView, "field 'couponsRecyclerView'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, TradeliveRes.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterProductFrag target = this.target;
    // A second unbind throws instead of passing silently, so a repeated teardown is noticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAmountPayable = null;
    target.tvMasterProductDesc = null;
    target.coupons = null;
    target.couponsRecyclerView = null;
    target.btnSubmit = null;
  }
}
