/*
 * Looks up the six views HQFrag declares by id in the given root view and assigns them to its
 * fields, so they can be used as soon as construction returns. unbind sets them all back to null
 * and drops the target. findRequiredViewAsType throws if an id is absent or of the wrong type, so
 * the layout must contain every one of the six.
 */
package com.ixrelor.hq.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.slidingtab.SegmentTabLayout;
import com.ixrelor.hq.R;

public class HQFrag_ViewBinding implements Unbinder {
    private HQFrag target;

    @UiThread
    public HQFrag_ViewBinding(HQFrag target, View source) {
        this.target = target;

        target.rlHqTitle = Utils.findRequiredViewAsType(source, R.id.rl_hq_title, "field 'rlHqTitle'", RelativeLayout.class);
        target.slidingTabStrip = Utils.findRequiredViewAsType(source, R.id.sliding_tab_strip, "field 'slidingTabStrip'", SegmentTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
        target.ivEidtOptional = Utils.findRequiredViewAsType(source, R.id.iv_eidt_optional, "field 'ivEidtOptional'", ImageView.class);
        target.ivRectChart = Utils.findRequiredViewAsType(source, R.id.iv_rect_chart, "field 'ivRectChart'", ImageView.class);
        target.ivAddOptional = Utils.findRequiredViewAsType(source, R.id.iv_add_optional, "field 'ivAddOptional'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HQFrag target = this.target;
        // Calling unbind twice throws IllegalStateException, because the first call sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlHqTitle = null;
        target.slidingTabStrip = null;
        target.mViewPager = null;
        target.ivEidtOptional = null;
        target.ivRectChart = null;
        target.ivAddOptional = null;
    }
}
