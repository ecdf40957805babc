/*
 * Overrides the tab layout's choice to stretch tabs: shouldExpand forces stretching, and otherwise
 * the parent's rule for count tabs decides.
 */
package com.ixrelor.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;

/**
 * Pager tabs that can be made to share the width whatever their number.
 */
public class SlidingTabStrip extends SlidingTabLayout {

    /** true: the tabs always share the width; set before setViewPager. */
    public boolean shouldExpand;

    public SlidingTabStrip(Context context) {
        super(context);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isExpand(int count) {
        // count goes to the parent unchanged; the field can only turn the result to true.
        return shouldExpand || super.isExpand(count);
    }
}
