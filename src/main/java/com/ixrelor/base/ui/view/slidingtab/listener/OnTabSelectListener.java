/*
 * Callbacks for SegmentTabLayout taps; onTabSelect fires after the selection has moved.
 */
package com.ixrelor.base.ui.view.slidingtab.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    /** The tab already selected was tapped again. */
    void onTabReselect(int position);
}
