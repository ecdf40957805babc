/*
 * Used by giving it a target position and passing it to a layout manager's startSmoothScroll; only
 * the vertical alignment changes, and horizontal scrolling keeps the default.
 */
package com.ixrelor.base.ui.view.pagerrecyclerview.scroller;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * Scrolls a list smoothly until the target row is at its top.
 */
public class PositionSmoothScroller extends LinearSmoothScroller {

    public PositionSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
