/*
 * Butter Knife view binding for OptionalFrag: the constructor looks up each bound view by resource
 * id in the inflated layout and assigns it to the fragment's field. unbind sets every one of those
 * fields back to null. The fragment must be bound before its views are used. After unbind, its
 * asynchronous callbacks must check for null views, which is why it guards marqueeView, llTips and
 * others.
 */
package com.cn.norrilor.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.norrilor.AppResources;
import com.sunfusheng.marqueeview.MarqueeView;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;

public class OptionalFrag_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that marks the bindings as cleared.
   */
  private OptionalFrag target;

  @UiThread
  public OptionalFrag_ViewBinding(OptionalFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the quoted field name goes into that error message.
    target.searchImg = Utils.findRequiredViewAsType(source, AppResources.id.search_img, "field 'searchImg'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, AppResources.id.et_search, "field 'etSearch'", EditText.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, AppResources.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.optionalEnterRecyclerView = Utils.findRequiredViewAsType(source, AppResources.id.optional_enter_recyclerView, "field 'optionalEnterRecyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, AppResources.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, AppResources.id.customViewPager, "field 'customViewPager'", CustomViewPager.class);
    target.optionalMsg = Utils.findRequiredViewAsType(source, AppResources.id.optional_msg, "field 'optionalMsg'", ImageView.class);
    target.optionalCancel = Utils.findRequiredViewAsType(source, AppResources.id.optional_cancel, "field 'optionalCancel'", TextView.class);
    target.addOptional = Utils.findRequiredViewAsType(source, AppResources.id.add_optional, "field 'addOptional'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, AppResources.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvTipsTitle = Utils.findRequiredViewAsType(source, AppResources.id.tv_tips_title, "field 'tvTipsTitle'", TextView.class);
    target.tipsMarqueeView = Utils.findRequiredViewAsType(source, AppResources.id.tips_marqueeView, "field 'tipsMarqueeView'", MarqueeView.class);
    target.llTips = Utils.findRequiredViewAsType(source, AppResources.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.customerService = Utils.findRequiredViewAsType(source, AppResources.id.optional_customer_service, "field 'customerService'", ImageView.class);
    target.ivMarqueeClose = Utils.findRequiredViewAsType(source, AppResources.id.iv_marquee_close, "field 'ivMarqueeClose'", ImageView.class);
    target.ivMarquee = Utils.findRequiredViewAsType(source, AppResources.id.ic_marquee, "field 'ivMarquee'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionalFrag target = this.target;
    // A second unbind call is rejected, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    // Every field assigned in the constructor is cleared here; a field added there must be added
    // here too.
    target.searchImg = null;
    target.etSearch = null;
    target.marqueeView = null;
    target.optionalEnterRecyclerView = null;
    target.tabLayout = null;
    target.customViewPager = null;
    target.optionalMsg = null;
    target.optionalCancel = null;
    target.addOptional = null;
    target.seekBar = null;
    target.tvTipsTitle = null;
    target.tipsMarqueeView = null;
    target.llTips = null;
    target.customerService = null;
    target.ivMarqueeClose = null;
    target.ivMarquee = null;
  }
}
