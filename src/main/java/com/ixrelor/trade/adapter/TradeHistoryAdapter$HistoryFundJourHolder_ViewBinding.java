/*
 * Binds the ten text views of a history fund-journal row holder to views found in the row layout,
 * and clears them again on unbind, following ButterKnife's Unbinder contract. Each lookup uses an
 * id from ResourceIds. A lookup fails with an exception naming the field if the view is missing or
 * is not a TextView, so the row layout must contain all ten ids.
 */
package com.ixrelor.trade.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.trade.ResourceIds;

public class TradeHistoryAdapter$HistoryFundJourHolder_ViewBinding implements Unbinder {
  private TradeHistoryAdapter.HistoryFundJourHolder target;

  @UiThread
  public TradeHistoryAdapter$HistoryFundJourHolder_ViewBinding(TradeHistoryAdapter.HistoryFundJourHolder target, View source) {
    // target is kept so that unbind can null the same holder's fields later.
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.tvCode = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvBussNo = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_buss_no, "field 'tvBussNo'", TextView.class);
    target.tvBussDate = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_buss_date, "field 'tvBussDate'", TextView.class);
    target.tvBussTime = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_buss_time, "field 'tvBussTime'", TextView.class);
    target.tvEntrustNo = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_entrust_no, "field 'tvEntrustNo'", TextView.class);
    target.tvEntrustBs = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_entrust_bs, "field 'tvEntrustBs'", TextView.class);
    target.tvOpenClose = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_open_close, "field 'tvOpenClose'", TextView.class);
    target.tvBussPrice = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_buss_price, "field 'tvBussPrice'", TextView.class);
    target.tvBussAmount = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_buss_amount, "field 'tvBussAmount'", TextView.class);
    target.tvFare = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_fare, "field 'tvFare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeHistoryAdapter.HistoryFundJourHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer refers to the holder.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.tvCode = null;
    target.tvBussNo = null;
    target.tvBussDate = null;
    target.tvBussTime = null;
    target.tvEntrustNo = null;
    target.tvEntrustBs = null;
    target.tvOpenClose = null;
    target.tvBussPrice = null;
    target.tvBussAmount = null;
    target.tvFare = null;
  }
}
