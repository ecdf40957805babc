/*
 * Binds the ten text views of a history entrust row holder to views found in the row layout, and
 * clears them again on unbind, following ButterKnife's Unbinder contract. Each lookup uses an id
 * from ResourceIds. A lookup fails with an exception naming the field if the view is missing or is
 * not a TextView, so the row layout must contain all ten ids.
 */
package com.ixrelor.trade.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.trade.ResourceIds;

public class HistoryEntrusAdapter$HistoryEntrusHolder_ViewBinding implements Unbinder {
  private HistoryEntrusAdapter.HistoryEntrusHolder target;

  @UiThread
  public HistoryEntrusAdapter$HistoryEntrusHolder_ViewBinding(HistoryEntrusAdapter.HistoryEntrusHolder target, View source) {
    // target is kept so that unbind can null the same holder's fields later.
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.tvCode = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvEntrustDate = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_entrust_date, "field 'tvEntrustDate'", TextView.class);
    target.tvEntrustTime = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_entrust_time, "field 'tvEntrustTime'", TextView.class);
    target.tvEntrustNo = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_entrust_no, "field 'tvEntrustNo'", TextView.class);
    target.tvEntrustBs = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_entrust_bs, "field 'tvEntrustBs'", TextView.class);
    target.tvOpenClose = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_open_close, "field 'tvOpenClose'", TextView.class);
    target.tvEntrustPrice = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_entrust_price, "field 'tvEntrustPrice'", TextView.class);
    target.tvEntrustAmount = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_entrust_amount, "field 'tvEntrustAmount'", TextView.class);
    target.tvBussAmount = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_buss_amount, "field 'tvBussAmount'", TextView.class);
    target.tvStatu = Utils.findRequiredViewAsType(source, ResourceIds.id.tv_statu, "field 'tvStatu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryEntrusAdapter.HistoryEntrusHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer refers to the holder.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.tvCode = null;
    target.tvEntrustDate = null;
    target.tvEntrustTime = null;
    target.tvEntrustNo = null;
    target.tvEntrustBs = null;
    target.tvOpenClose = null;
    target.tvEntrustPrice = null;
    target.tvEntrustAmount = null;
    target.tvBussAmount = null;
    target.tvStatu = null;
  }
}
