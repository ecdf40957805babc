/*
 * Looks up PayResultAct's result image and result text in a view tree and stores them in the
 * activity's fields; unbind nulls them again. The one-argument constructor searches the window's
 * decor view, so the layout must be in place first. Both lookups are required, so a missing or
 * mistyped view makes construction fail.
 */
package com.ixrelor.tradelive.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.tradelive.TradeliveRes;

public class PayResultAct_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private PayResultAct target;

  @UiThread
  public PayResultAct_ViewBinding(PayResultAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultAct_ViewBinding(PayResultAct target, View source) {
    this.target = target;

    target.ivPayResult = Utils.findRequiredViewAsType(source, TradeliveRes.id.iv_pay_result, "field 'ivPayResult'", ImageView.class);
    target.tvPayResult = Utils.findRequiredViewAsType(source, TradeliveRes.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultAct target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayResult = null;
    target.tvPayResult = null;
  }
}
