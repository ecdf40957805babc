/*
 * Binds the seven TextView fields of a CFDHoldingAdapter.PositionViewHolder to the child views of
 * an inflated row, and releases them again. The constructor resolves each id under the source
 * view, and ButterKnife's helper throws when a view is missing or isn't a TextView. unbind nulls
 * every field and the stored holder, and it can be called once only.
 */
package com.ixrelor.demotrade.adapter.cfd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.demotrade.AppResources;

public class CFDHoldingAdapter$PositionViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can clear the holder's fields; it becomes null after the first
   * unbind.
   */
  private CFDHoldingAdapter.PositionViewHolder target;

  @UiThread
  public CFDHoldingAdapter$PositionViewHolder_ViewBinding(CFDHoldingAdapter.PositionViewHolder target,
      View source) {
    this.target = target;

    target.tv_pro_symbol = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_pro_symbol, "field 'tv_pro_symbol'", TextView.class);
    target.tv_action = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_action, "field 'tv_action'", TextView.class);
    target.tv_buy_vol = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_buy_vol, "field 'tv_buy_vol'", TextView.class);
    target.tv_build_price = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_build_price, "field 'tv_build_price'", TextView.class);
    target.tv_close_price = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_close_price, "field 'tv_close_price'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_floating = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_floating, "field 'tv_floating'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CFDHoldingAdapter.PositionViewHolder target = this.target;
    // Calling unbind again throws, since the line after this check has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pro_symbol = null;
    target.tv_action = null;
    target.tv_buy_vol = null;
    target.tv_build_price = null;
    target.tv_close_price = null;
    target.tv_order_time = null;
    target.tv_floating = null;
  }
}
