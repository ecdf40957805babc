/*
 * Binds MasterDescFrag's eight view fields to views in the inflated layout by resource id, and
 * clears them again on unbind. The constructor looks up each view with findRequiredViewAsType,
 * which requires the view to exist and to have the expected class. unbind nulls the same fields
 * and may run only once per binding.
 */
package com.ixrelor.tradelive.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixrelor.quote.chart.KChartView;

import com.ixrelor.tradelive.TradeliveRes;

public class MasterDescFrag_ViewBinding implements Unbinder {
  private MasterDescFrag target;

  @UiThread
  public MasterDescFrag_ViewBinding(MasterDescFrag target, View source) {
    this.target = target;

    // The quoted text names the field, so the error raised for a missing or wrongly typed view can
    // say which field failed.
    target.ivMasterIcon = Utils.findRequiredViewAsType(source, TradeliveRes.id.iv_master_icon, "field 'ivMasterIcon'", ImageView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, TradeliveRes.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.tvTotalProfitRate = Utils.findRequiredViewAsType(source, TradeliveRes.id.tv_total_profit_rate, "field 'tvTotalProfitRate'", TextView.class);
    target.tvWinRate = Utils.findRequiredViewAsType(source, TradeliveRes.id.tv_win_rate, "field 'tvWinRate'", TextView.class);
    target.tvHistorySubsci = Utils.findRequiredViewAsType(source, TradeliveRes.id.tv_history_subsci, "field 'tvHistorySubsci'", TextView.class);
    target.tvProfitRate = Utils.findRequiredViewAsType(source, TradeliveRes.id.tv_profit_rate, "field 'tvProfitRate'", TextView.class);
    target.tvNetAsset = Utils.findRequiredViewAsType(source, TradeliveRes.id.tv_net_asset, "field 'tvNetAsset'", TextView.class);
    target.chartView = Utils.findRequiredViewAsType(source, TradeliveRes.id.chart_view, "field 'chartView'", KChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterDescFrag target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.ivMasterIcon = null;
    target.tvMasterName = null;
    target.tvTotalProfitRate = null;
    target.tvWinRate = null;
    target.tvHistorySubsci = null;
    target.tvProfitRate = null;
    target.tvNetAsset = null;
    target.chartView = null;
  }
}
