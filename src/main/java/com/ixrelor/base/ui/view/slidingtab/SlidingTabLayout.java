/*
 * Binds a row of text tabs to a ViewPager: setViewPager hooks a page listener and an adapter
 * observer, and notifyDataSetChanged rebuilds the tabs from the adapter's count and titles. While
 * pages scroll, onPageScrolled stores the left page and the swipe fraction in current and offset,
 * scrolls the strip to keep that point centred and redraws. onDraw reads the same two fields to
 * slide the indicator between tabs. Text colours change only when a page is selected or the tabs
 * are rebuilt.
 */
package com.ixrelor.base.ui.view.slidingtab;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;

/**
 * Tabs for the pages of a ViewPager, titled with the adapter's page titles, with an indicator
 * under the current tab that follows the swipe. Tapping a tab shows its page; a few tabs share the
 * width, more scroll.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint();
    private final int textColor;
    private final int selectedColor;
    private ViewPager pager;
    private PagerAdapter adapter;
    private String[] titles;
    private int current;
    private float offset;

    /**
     * An adapter notifyDataSetChanged reaches this observer and rebuilds every tab.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            current = position;
            offset = positionOffset;
            View tab = tabs.getChildAt(position);
            if (tab != null) {
                // Worked example: a tab at left 300 with width 100, offset 0.5 and a strip 500
                // wide gives x = 350 and a scroll of 350 - 200 = 150, which puts the tab-wide
                // window at 200–300 on screen, centred. Math.max stops the strip from scrolling
                // before its start.
                int x = tab.getLeft() + (int) (positionOffset * tab.getWidth());
                scrollTo(Math.max(0, x - (getWidth() - tab.getWidth()) / 2), 0);
            }
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateColors(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport makes the inner row at least as wide as the view, so weighted tabs
        // can share that width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default, and the indicator is painted there.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textColor = ContextCompat.getColor(context, R.color.text_import);
        selectedColor = ContextCompat.getColor(context, R.color.theme_color);
        indicatorPaint.setColor(selectedColor);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager and adapter first means that calling this again never
        // leaves duplicate listeners.
        if (pager != null) pager.removeOnPageChangeListener(pageListener);
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        pager = viewPager;
        // The adapter is read once, here. The pager must already have its adapter, and a later
        // setAdapter on the pager is not followed.
        adapter = viewPager.getAdapter();
        if (adapter != null) adapter.registerDataSetObserver(observer);
        viewPager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** With titles to show in place of the adapter's page titles. */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        // The titles stay set for every later rebuild until this method replaces them.
        this.titles = titles;
        setViewPager(viewPager);
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            // A title from the array wins for the indices it covers. Other tabs fall back to the
            // adapter's title, and a null title shows as empty text.
            CharSequence title = titles != null && i < titles.length ? titles[i] : adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(pad, pad, pad, pad);
            final int position = i;
            // pager is non-null here, because tabs exist only after an adapter has been taken from
            // a pager.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabs.addView(tab, isExpand(count)
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        current = pager == null ? 0 : pager.getCurrentItem();
        offset = 0;
        updateColors(current);
        requestLayout();
    }

    /** Whether the tabs share the width rather than scroll. */
    protected boolean isExpand(int count) {
        // Five tabs or fewer share the width through equal weights; more tabs keep their text
        // width and the strip scrolls.
        return count <= 5;
    }

    private void updateColors(int selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == selected ? selectedColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab == null) return;
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabs.getChildAt(current + 1);
        // Worked example: a current tab spanning 0–100, a next tab spanning 100–250 and offset 0.4
        // give left = 0 + 0.4·100 = 40 and right = 100 + 0.4·150 = 160, a 3dp bar drawn along the
        // bottom edge.
        if (next != null && offset > 0) {
            left += offset * (next.getLeft() - left);
            right += offset * (next.getRight() - right);
        }
        int h = getHeight();
        canvas.drawRect(left, h - 3 * getResources().getDisplayMetrics().density, right, h, indicatorPaint);
    }
}
