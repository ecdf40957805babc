/*
 * Binds the search activity's views into its fields and nulls them on unbind. The one-argument
 * constructor uses the window's decor view as the lookup root, so it works only after the
 * activity's content has been set. Each lookup fails if its view is missing or has the wrong type.
 */
package com.cn.norrilor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brirevio.artist.R;

import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.flowlayout.FlowLayout;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;

public class SearchAct_ViewBinding implements Unbinder {
  private SearchAct target;

  @UiThread
  public SearchAct_ViewBinding(SearchAct target) {
    // Looking up from the decor view finds ids anywhere in the window, including the content area.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAct_ViewBinding(SearchAct target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.optionalCancel = Utils.findRequiredViewAsType(source, R.id.optional_cancel, "field 'optionalCancel'", TextView.class);
    target.optionalCustomerService = Utils.findRequiredViewAsType(source, R.id.optional_customer_service, "field 'optionalCustomerService'", ImageView.class);
    target.optionalMsg = Utils.findRequiredViewAsType(source, R.id.optional_msg, "field 'optionalMsg'", ImageView.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'llSearchView'", LinearLayout.class);
    // These ids start with ll_ but are cast to RelativeLayout, so the layout must declare them as
    // RelativeLayout or binding throws.
    target.rlDefSearchView = Utils.findRequiredViewAsType(source, R.id.ll_def_search_view, "field 'rlDefSearchView'", RelativeLayout.class);
    target.rlHistoryView = Utils.findRequiredViewAsType(source, R.id.ll_history_view, "field 'rlHistoryView'", RelativeLayout.class);
    // Hot words and search history both render into FlowLayout containers.
    target.autoHotSearch = Utils.findRequiredViewAsType(source, R.id.auto_hot_search, "field 'autoHotSearch'", FlowLayout.class);
    target.autoSearchHistory = Utils.findRequiredViewAsType(source, R.id.auto_history_search, "field 'autoSearchHistory'", FlowLayout.class);
    target.ivSearchHistoryClear = Utils.findRequiredViewAsType(source, R.id.iv_search_history_clear, "field 'ivSearchHistoryClear'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Each exception message names the field, for example "field 'tabLayout'", to point at the
    // binding that failed.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAct target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity keeps no view references
    // after unbind. A new binding must be added in both places.
    target.etSearch = null;
    target.optionalCancel = null;
    target.optionalCustomerService = null;
    target.optionalMsg = null;
    target.searchImg = null;
    target.llSearchView = null;
    target.rlDefSearchView = null;
    target.rlHistoryView = null;
    target.autoHotSearch = null;
    target.autoSearchHistory = null;
    target.ivSearchHistoryClear = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
