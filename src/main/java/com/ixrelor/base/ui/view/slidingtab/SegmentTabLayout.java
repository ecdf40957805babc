/*
 * Shows a bordered row of equal-width text tabs in the theme colour, with the selected tab filled
 * and its text white. setTabData rebuilds the tabs and keeps the previous selection when it still
 * fits. A tap goes through setCurrentTab, which only repaints, and then tells the listener.
 * current is the one piece of state that the click handlers and setCurrentTab share.
 */
package com.ixrelor.base.ui.view.slidingtab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.ixrelor.base.ui.view.slidingtab.listener.OnTabSelectListener;

/**
 * A segmented switch: a row of joined tabs, one selected.
 */
public class SegmentTabLayout extends LinearLayout {

    private final int color;
    private int current;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        color = ContextCompat.getColor(context, R.color.theme_color);
        GradientDrawable border = new GradientDrawable();
        // The border width is the display density in pixels, at least 1, so roughly 1dp: 3px at
        // density 3.
        border.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), color);
        setBackground(border);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad * 2, pad, pad * 2, pad);
            final int position = i;
            // Without a listener a tap only selects. With one, tapping the selected tab reports
            // onTabReselect and changes nothing, while any other tab is selected first and then
            // reported.
            tab.setOnClickListener(v -> {
                if (listener == null) {
                    setCurrentTab(position);
                } else if (position == current) {
                    listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Clamps the old selection to the new tab count: current 3 with two titles gives 1, and no
        // titles gives 0.
        setCurrentTab(Math.min(current, Math.max(0, titles.length - 1)));
    }

    public void setCurrentTab(int position) {
        // The position is not range-checked; a position outside the tabs leaves every tab
        // unhighlighted.
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setBackgroundColor(i == position ? color : Color.TRANSPARENT);
            tab.setTextColor(i == position ? Color.WHITE : color);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
