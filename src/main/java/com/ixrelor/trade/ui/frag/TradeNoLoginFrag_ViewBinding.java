/*
 * Binds the open-account button and the menu list of the not-logged-in screen into the fragment's
 * fields, and unbind clears them. A missing or mistyped view makes the constructor throw. Calling
 * unbind twice also throws, because the first call nulls the target.
 */
package com.ixrelor.trade.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.trade.ResourceIds;

public class TradeNoLoginFrag_ViewBinding implements Unbinder {
  private TradeNoLoginFrag target;

  @UiThread
  public TradeNoLoginFrag_ViewBinding(TradeNoLoginFrag target, View source) {
    this.target = target;

    target.btnOpenAccount = Utils.findRequiredViewAsType(source, ResourceIds.id.btn_open_account, "field 'btnOpenAccount'", Button.class);
    target.recycleView = Utils.findRequiredViewAsType(source, ResourceIds.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeNoLoginFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOpenAccount = null;
    target.recycleView = null;
  }
}
