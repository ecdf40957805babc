/*
 * Measures and places children in rows. setAdapter and the adapter's data changes call populate,
 * which rebuilds every child from the adapter, and then onMeasure and onLayout walk the children
 * with the same wrapping rule. Both passes add an 8dp gap after each child and below each row.
 */
package com.ixrelor.base.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays its items out left to right, starting a new line where one is full (search history and
 * hot words).
 */
public class FlowLayout extends ViewGroup {

    private FlowLayoutAdapter adapter;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FlowLayoutAdapter adapter) {
        this.adapter = adapter;
        // The adapter must be non-null; attaching it first lets its setData and clear rebuild this
        // layout later.
        adapter.attach(this);
        populate();
    }

    @SuppressWarnings("unchecked")
    void populate() {
        removeAllViews();
        List<Object> data = adapter.getData();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            // Inflated against this layout without attaching, so the item's layout params apply;
            // addView below attaches it.
            View v = inflater.inflate(adapter.getItemLayout(i, item), this, false);
            adapter.bindItem(new FlowLayoutAdapter.FlowViewHolder(v), i, item);
            final int position = i;
            // Position and item are captured per child, so each tap reports its own item.
            v.setOnClickListener(view -> adapter.onItemClick(position, item));
            addView(v);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth() + gap();
            // A child wraps only when the row already holds something, so one wider than the row
            // still gets a row of its own. With 300 pixels, a 16-pixel gap and three 100-pixel
            // children, x grows to 116, then 232, and the third child wraps because 348 > 300.
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + gap());
        }
        // The width shrinks to the widest row only when unconstrained; otherwise it takes the full
        // given size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? widest : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w + gap() > maxWidth) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + gap();
            lineHeight = Math.max(lineHeight, h + gap());
        }
    }

    private int gap() {
        return (int) (8 * getResources().getDisplayMetrics().density);
    }
}
