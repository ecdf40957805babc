/*
 * Connects KLineDetailAct's twenty-one view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one accepts any root view. findRequiredViewAsType fails if an id is missing or the
 * view has another type, and the message names the field. Lookups go by id, not by field name, and
 * several pairs differ. unbind may run only once, and it nulls the same fields that the
 * constructor sets.
 */
package com.ixrelor.hq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.hq.HqResources;

public class KLineDetailAct_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards, which is what marks the binding
     * as cleared.
     */
    private KLineDetailAct target;

    @UiThread
    public KLineDetailAct_ViewBinding(KLineDetailAct target) {
        // The decor view is the window's root, so all views in the activity's layout are under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KLineDetailAct_ViewBinding(KLineDetailAct target, View source) {
        // Each field must exist in KLineDetailAct with a type compatible with the class passed
        // here, or the assignment will not compile.
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, HqResources.id.titleView, "field 'titleView'", TitleView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, HqResources.id.recycleView, "field 'recycleView'", RecyclerView.class);
        // The field is ivShowMoreDown but the id is show_more_down; renaming either side needs the
        // other left as is or updated here.
        target.ivShowMoreDown = Utils.findRequiredViewAsType(source, HqResources.id.show_more_down, "field 'ivShowMoreDown'", ImageView.class);
        target.tvCurPrice = Utils.findRequiredViewAsType(source, HqResources.id.tv_cur_price, "field 'tvCurPrice'", TextView.class);
        target.tvDiff = Utils.findRequiredViewAsType(source, HqResources.id.tv_diff, "field 'tvDiff'", TextView.class);
        target.tvDiffPercent = Utils.findRequiredViewAsType(source, HqResources.id.tv_diff_percent, "field 'tvDiffPercent'", TextView.class);
        target.slidingTab = Utils.findRequiredViewAsType(source, HqResources.id.sliding_tab_strip, "field 'slidingTab'", SlidingTabLayout.class);
        // The id is viewpager in lower case, a different id from the viewPager used by
        // AddOptionalAct, and it is cast to CustomViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, HqResources.id.viewpager, "field 'viewPager'", CustomViewPager.class);
        target.ivSymbolDetail = Utils.findRequiredViewAsType(source, HqResources.id.iv_symbol_detail, "field 'ivSymbolDetail'", ImageView.class);
        target.ivPricesEarlyWarning = Utils.findRequiredViewAsType(source, HqResources.id.iv_prices_early_warning, "field 'ivPricesEarlyWarning'", ImageView.class);
        target.llDrawTool = Utils.findRequiredViewAsType(source, HqResources.id.ll_draw_tool, "field 'llDrawTool'", LinearLayout.class);
        target.llFeatures = Utils.findRequiredViewAsType(source, HqResources.id.ll_features, "field 'llFeatures'", LinearLayout.class);
        target.featureRecyclerView = Utils.findRequiredViewAsType(source, HqResources.id.feature_recyclerView, "field 'featureRecyclerView'", RecyclerView.class);
        target.llIntelligentSignal = Utils.findRequiredViewAsType(source, HqResources.id.ll_intelligent_signal, "field 'llIntelligentSignal'", LinearLayout.class);
        target.ivShowMore = Utils.findRequiredViewAsType(source, HqResources.id.iv_show_more, "field 'ivShowMore'", ImageView.class);
        target.goTrade = Utils.findRequiredViewAsType(source, HqResources.id.go_trade, "field 'goTrade'", Button.class);
        target.rlDraw = Utils.findRequiredViewAsType(source, HqResources.id.rl_draw, "field 'rlDraw'", RelativeLayout.class);
        // Field llShareVew is bound to id ll_shareView; the spelling differs, and the id is what
        // the lookup uses.
        target.llShareVew = Utils.findRequiredViewAsType(source, HqResources.id.ll_shareView, "field 'llShareVew'", LinearLayout.class);
        target.featureRecyclerViewTitle = Utils.findRequiredViewAsType(source, HqResources.id.feature_recyclerView_title, "field 'featureRecyclerViewTitle'", TextView.class);
        target.llFeaturesLayout = Utils.findRequiredViewAsType(source, HqResources.id.ll_features_layout, "field 'llFeaturesLayout'", LinearLayout.class);
        // Unlike the other fields, this one keeps the id's underscore name.
        target.rl_k_line_bottom = Utils.findRequiredViewAsType(source, HqResources.id.rl_k_line_bottom, "field 'rl_k_line_bottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KLineDetailAct target = this.target;
        // A second unbind throws; this.target is cleared before the fields are, so the binding no
        // longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views, in the same order they
        // were bound.
        target.titleView = null;
        target.recycleView = null;
        target.ivShowMoreDown = null;
        target.tvCurPrice = null;
        target.tvDiff = null;
        target.tvDiffPercent = null;
        target.slidingTab = null;
        target.viewPager = null;
        target.ivSymbolDetail = null;
        target.ivPricesEarlyWarning = null;
        target.llDrawTool = null;
        target.llFeatures = null;
        target.featureRecyclerView = null;
        target.llIntelligentSignal = null;
        target.ivShowMore = null;
        target.goTrade = null;
        target.rlDraw = null;
        target.llShareVew = null;
        target.featureRecyclerViewTitle = null;
        target.llFeaturesLayout = null;
        target.rl_k_line_bottom = null;
    }
}
