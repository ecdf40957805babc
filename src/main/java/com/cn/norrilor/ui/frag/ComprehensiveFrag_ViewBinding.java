/*
 * Connects ComprehensiveFrag's view fields to views found in the source view by resource ID, and
 * clears them on unbind. The constructor sets every field at once, and unbind() resets the same
 * fields to null. A missing view or a wrong view type fails at bind time instead of causing a
 * later null access.
 */
package com.cn.norrilor.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.norrilor.AppResources;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;

public class ComprehensiveFrag_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); once it is null, the binding has already been cleared.
   */
  private ComprehensiveFrag target;

  @UiThread
  public ComprehensiveFrag_ViewBinding(ComprehensiveFrag target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the view is missing or of the wrong type; the quoted field
    // name appears in that error message.
    target.pullToRefreshAdapterView = Utils.findRequiredViewAsType(source, AppResources.id.pull_to_refreshview, "field 'pullToRefreshAdapterView'", PullToRefreshAdapterView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.moreHq = Utils.findRequiredViewAsType(source, AppResources.id.more_hq, "field 'moreHq'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, AppResources.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.itemOptionalName = Utils.findRequiredViewAsType(source, AppResources.id.item_optional_name, "field 'itemOptionalName'", TextView.class);
    target.itemOptionalType = Utils.findRequiredViewAsType(source, AppResources.id.item_optional_type, "field 'itemOptionalType'", ImageView.class);
    target.itemOptionalNameCn = Utils.findRequiredViewAsType(source, AppResources.id.item_optional_name_cn, "field 'itemOptionalNameCn'", TextView.class);
    target.itemOptionalNewPrice = Utils.findRequiredViewAsType(source, AppResources.id.item_optional_new_price, "field 'itemOptionalNewPrice'", TextView.class);
    target.tvDiffPercent = Utils.findRequiredViewAsType(source, AppResources.id.tv_diff_percent, "field 'tvDiffPercent'", TextView.class);
    target.ivAddOptional = Utils.findRequiredViewAsType(source, AppResources.id.iv_add_optional, "field 'ivAddOptional'", ImageView.class);
    target.llComprehensive = Utils.findRequiredViewAsType(source, AppResources.id.ll_comprehensive, "field 'llComprehensive'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComprehensiveFrag target = this.target;
    // A second unbind() call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops references to the destroyed view tree, so the fragment does not
    // keep old views alive.
    target.pullToRefreshAdapterView = null;
    target.recyclerView = null;
    target.moreHq = null;
    target.appBarLayout = null;
    target.itemOptionalName = null;
    target.itemOptionalType = null;
    target.itemOptionalNameCn = null;
    target.itemOptionalNewPrice = null;
    target.tvDiffPercent = null;
    target.ivAddOptional = null;
    target.llComprehensive = null;
  }
}
