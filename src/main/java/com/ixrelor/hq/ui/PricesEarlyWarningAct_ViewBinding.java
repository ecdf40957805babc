/*
 * Binds five views of PricesEarlyWarningAct by id into its fields and clears them on unbind.
 * findRequiredViewAsType fails with the quoted field name if an id is missing or the view has
 * another type, so the layout must contain all five.
 */
package com.ixrelor.hq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.hq.HqResources;

public class PricesEarlyWarningAct_ViewBinding implements Unbinder {
  private PricesEarlyWarningAct target;

  @UiThread
  public PricesEarlyWarningAct_ViewBinding(PricesEarlyWarningAct target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PricesEarlyWarningAct_ViewBinding(PricesEarlyWarningAct target, View source) {
    this.target = target;

    // The third argument names the field in the error raised when a lookup fails.
    target.titleView = Utils.findRequiredViewAsType(source, HqResources.id.titleView, "field 'titleView'", TitleView.class);
    target.tvLastPrice = Utils.findRequiredViewAsType(source, HqResources.id.tv_last_price, "field 'tvLastPrice'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, HqResources.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, HqResources.id.name, "field 'name'", TextView.class);
    target.ivToggle = Utils.findRequiredViewAsType(source, HqResources.id.iv_toggle, "field 'ivToggle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PricesEarlyWarningAct target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding keeps no hold
    // on the activity.
    this.target = null;

    // The fields are nulled so the activity no longer refers to the views after unbind.
    target.titleView = null;
    target.tvLastPrice = null;
    target.recycleView = null;
    target.name = null;
    target.ivToggle = null;
  }
}
