/*
 * When autoFit is set, measures each attached page with unlimited height and fixes the pager to
 * the tallest; otherwise measuring is left entirely to the superclass.
 */
package com.ixrelor.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The modular app's pager: the old app's pager whose swiping can be switched off, and that can
 * take the height of its tallest page.
 */
public class CustomViewPager extends cn.brirevio.artist.widget.CustomViewPager {

    private boolean autoFit;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true: as tall as the tallest page, for a pager inside a scrolling screen. */
    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (autoFit) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED lets each page report its full content height. Only pages currently
                // attached as children are counted, and with none the height is 0.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Pages of 400 and 650 pixels give an exact height of 650.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
