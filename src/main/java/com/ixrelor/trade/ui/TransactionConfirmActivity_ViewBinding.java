/*
 * Binds the confirm button of TransactionConfirmActivity from the window's decor view, or from a
 * given root. unbind nulls the button and the stored activity and throws if it is called a second
 * time.
 */
package com.ixrelor.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.trade.ResourceIds;

public class TransactionConfirmActivity_ViewBinding implements Unbinder {
  private TransactionConfirmActivity target;

  @UiThread
  public TransactionConfirmActivity_ViewBinding(TransactionConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionConfirmActivity_ViewBinding(TransactionConfirmActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found there is not a Button.
    target.btnConfirm = Utils.findRequiredViewAsType(source, ResourceIds.IdRes.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
  }
}
