/*
 * Connects AddOptionalAct's ten view fields to the views with matching ids, and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails if a view is missing or has another type, and the message names the
 * field. unbind may run only once per binding.
 */
package com.ixrelor.hq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.hq.HqResources;

public class AddOptionalAct_ViewBinding implements Unbinder {
  private AddOptionalAct target;

  @UiThread
  public AddOptionalAct_ViewBinding(AddOptionalAct target) {
    // The decor view is the root of the activity window, so every view in the set layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOptionalAct_ViewBinding(AddOptionalAct target, View source) {
    this.target = target;

    // The quoted field name goes into the error message, so a missing or mistyped view points
    // straight to the field.
    target.etSearch = Utils.findRequiredViewAsType(source, HqResources.id.et_search, "field 'etSearch'", EditText.class);
    target.optionalMsg = Utils.findRequiredViewAsType(source, HqResources.id.optional_msg, "field 'optionalMsg'", ImageView.class);
    target.optionalCancel = Utils.findRequiredViewAsType(source, HqResources.id.optional_cancel, "field 'optionalCancel'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, HqResources.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, HqResources.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.addOptionalInvol = Utils.findRequiredViewAsType(source, HqResources.id.add_optional_invol, "field 'addOptionalInvol'", TextView.class);
    target.addOptionalOuterDisk = Utils.findRequiredViewAsType(source, HqResources.id.add_optional_outer_disk, "field 'addOptionalOuterDisk'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, HqResources.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, HqResources.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.optionalCustomerService = Utils.findRequiredViewAsType(source, HqResources.id.optional_customer_service, "field 'optionalCustomerService'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOptionalAct target = this.target;
    // A second unbind throws instead of silently doing nothing; this.target is cleared first, so
    // the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbind.
    target.etSearch = null;
    target.optionalMsg = null;
    target.optionalCancel = null;
    target.llSearch = null;
    target.rlSearch = null;
    target.addOptionalInvol = null;
    target.addOptionalOuterDisk = null;
    target.viewPager = null;
    target.recyclerView = null;
    target.optionalCustomerService = null;
  }
}
