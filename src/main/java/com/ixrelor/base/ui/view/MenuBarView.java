/*
 * setData rebuilds one TextView tab per title, each with weight 1 so they share the width, and
 * reapplies the current selection. setSelection only restyles the tabs, while setCurrentSelect
 * also records the index that tab clicks are compared against. onDraw adds the top line in the
 * line colour.
 */
package com.ixrelor.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The main screen's bottom tab bar: equal-width tabs with an icon (drawn selected for the
 * current tab) over a title, and a line on top.
 */
public class MenuBarView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Paint linePaint = new Paint();
    private int normalColor;
    private int selectedColor;
    /**
     * Index of the current tab; it survives setData, so a rebuilt bar keeps its selection. It
     * starts at 0.
     */
    private int currentSelect;
    private boolean login;
    private OnItemClickListener listener;

    public MenuBarView(Context context) {
        this(context, null);
    }

    public MenuBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default; this turns drawing on so the top line appears.
        setWillNotDraw(false);
    }

    /** Tab titles and icons by index; the colours are colour resources. */
    public void setData(String[] titles, int[] drawables, int normalColorRes, int selectedColorRes, int lineColorRes) {
        normalColor = ContextCompat.getColor(getContext(), normalColorRes);
        selectedColor = ContextCompat.getColor(getContext(), selectedColorRes);
        linePaint.setColor(ContextCompat.getColor(getContext(), lineColorRes));
        removeAllViews();
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            // A missing or short icon array, or a zero entry, leaves that tab with text only.
            if (drawables != null && i < drawables.length && drawables[i] != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, drawables[i], 0, 0);
            }
            final int index = i;
            tab.setOnClickListener(v -> {
                // Tapping the current tab does nothing. Otherwise the listener runs before the
                // selection moves, so it receives the new index while currentSelect still holds
                // the old one.
                if (index == currentSelect) return;
                if (listener != null) listener.onItemClick(index);
                setCurrentSelect(index);
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setSelection(currentSelect);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Makes position the current tab and shows it selected. */
    public void setCurrentSelect(int position) {
        currentSelect = position;
        setSelection(position);
    }

    /** Shows the tab at position selected. */
    public void setSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TextView, which holds as long as setData is the only source of
            // children.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? selectedColor : normalColor);
        }
    }

    /** Whether a user is logged in; the bar looks the same either way. */
    public void setIsLogin(boolean login) {
        this.login = login;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn at y 0 with the paint's default stroke width, a hairline across the full width.
        canvas.drawLine(0, 0, getWidth(), 0, linePaint);
    }
}
