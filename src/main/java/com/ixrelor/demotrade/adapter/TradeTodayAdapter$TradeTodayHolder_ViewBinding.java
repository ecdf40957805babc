/*
 * Binds the eight view fields of a TradeTodayHolder to the child views of one inflated row, and
 * clears them again. The constructor looks up each view by id under the given source view, and
 * ButterKnife's helper throws if an id is missing or has the wrong widget type. unbind releases
 * the holder and nulls every field, and it may run only once per binding.
 */
package com.ixrelor.demotrade.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.demotrade.AppResources;

public class TradeTodayAdapter$TradeTodayHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind, which sets it to null; a null value marks the binding as
   * already cleared.
   */
  private TradeTodayAdapter.TradeTodayHolder target;

  @UiThread
  public TradeTodayAdapter$TradeTodayHolder_ViewBinding(TradeTodayAdapter.TradeTodayHolder target,
      View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.item_name, "field 'itemName'", TextView.class);
    target.tvFlag1 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_flag_1, "field 'tvFlag1'", TextView.class);
    target.tvFlag2 = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.tv_flag_2, "field 'tvFlag2'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.ll_name, "field 'llName'", LinearLayout.class);
    target.itemTvPrice = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.item_tv_price, "field 'itemTvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.item_tv_time, "field 'tvTime'", TextView.class);
    target.valueCount = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.value_count, "field 'valueCount'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, AppResources.DemoTradeIds.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeTodayAdapter.TradeTodayHolder target = this.target;
    // A second unbind throws here, because the first one nulled this.target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.tvFlag1 = null;
    target.tvFlag2 = null;
    target.llName = null;
    target.itemTvPrice = null;
    target.tvTime = null;
    target.valueCount = null;
    target.value = null;
  }
}
