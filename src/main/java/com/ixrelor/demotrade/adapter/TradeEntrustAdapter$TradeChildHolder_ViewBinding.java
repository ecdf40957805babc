/*
 * Binds and releases the row views of a TradeEntrustAdapter.TradeChildHolder. The constructor
 * looks up each child of the row by its id in AppResources.DemoTradeIds and stores it in the
 * holder field of the same role. unbind sets those fields back to null and drops the holder
 * reference, so it can succeed only once per binding.
 */
package com.ixrelor.demotrade.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.demotrade.AppResources;

public class TradeEntrustAdapter$TradeChildHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already released.
   */
  private TradeEntrustAdapter.TradeChildHolder holder;

  @UiThread
  public TradeEntrustAdapter$TradeChildHolder_ViewBinding(TradeEntrustAdapter.TradeChildHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class; the quoted field name goes into that error message.
    holder.ivTradeStatus = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.iv_trade_status, "field 'ivTradeStatus'", ImageView.class);
    holder.itemName = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.item_name, "field 'itemName'", TextView.class);
    holder.tvFlag1 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_flag_1, "field 'tvFlag1'", TextView.class);
    holder.tvFlag2 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_flag_2, "field 'tvFlag2'", TextView.class);
    holder.llName = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.ll_name, "field 'llName'", LinearLayout.class);
    holder.valueCount = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.value_count, "field 'valueCount'", TextView.class);
    // tvValue is bound to the id named value, not to a tv_value id.
    holder.tvValue = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.value, "field 'tvValue'", TextView.class);
    holder.itemTvPrice = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.item_tv_price, "field 'itemTvPrice'", TextView.class);
    // tvTime is bound to the id item_tv_time.
    holder.tvTime = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.item_tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeEntrustAdapter.TradeChildHolder holder = this.holder;
    if (holder == null) {
      // A second unbind call ends here with an exception instead of silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the instance counts as released even while
    // its fields are still being nulled.
    this.holder = null;

    holder.ivTradeStatus = null;
    holder.itemName = null;
    holder.tvFlag1 = null;
    holder.tvFlag2 = null;
    holder.llName = null;
    holder.valueCount = null;
    holder.tvValue = null;
    holder.itemTvPrice = null;
    holder.tvTime = null;
  }
}
