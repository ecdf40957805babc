/*
 * Binds nine views from PriceToRemindActivity's layout to its fields by resource id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view.
 * The two-argument one searches the given root, which must contain every id listed.
 */
package com.ixrelor.hq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.hq.HqResources;

public class PriceToRemindActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the bound fields can be cleared, and null after that.
   */
  private PriceToRemindActivity target;

  @UiThread
  public PriceToRemindActivity_ViewBinding(PriceToRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceToRemindActivity_ViewBinding(PriceToRemindActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, naming the
    // field in the error.
    target.cTitlebar = Utils.findRequiredViewAsType(source, HqResources.id.c_titlebar, "field 'cTitlebar'", TitleView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, HqResources.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.tvSymbolcn = Utils.findRequiredViewAsType(source, HqResources.id.tv_symbolcn, "field 'tvSymbolcn'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, HqResources.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvZf = Utils.findRequiredViewAsType(source, HqResources.id.tv_zf, "field 'tvZf'", TextView.class);
    target.tvZdPercent = Utils.findRequiredViewAsType(source, HqResources.id.tv_zd_percent, "field 'tvZdPercent'", TextView.class);
    target.tvEmptyTittle = Utils.findRequiredViewAsType(source, HqResources.id.tv_empty_tittle, "field 'tvEmptyTittle'", TextView.class);
    target.lv_remind_list = Utils.findRequiredViewAsType(source, HqResources.id.lv_remind_list, "field 'lv_remind_list'", RecyclerView.class);
    target.rlAddPriceRemind = Utils.findRequiredViewAsType(source, HqResources.id.rl_add_price_remind, "field 'rlAddPriceRemind'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceToRemindActivity target = this.target;
    // A second unbind throws because the first call nulls target. Only the views bound here are
    // cleared, not the popup fields the activity builds itself.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cTitlebar = null;
    target.tvSymbol = null;
    target.tvSymbolcn = null;
    target.tvPrice = null;
    target.tvZf = null;
    target.tvZdPercent = null;
    target.tvEmptyTittle = null;
    target.lv_remind_list = null;
    target.rlAddPriceRemind = null;
  }
}
