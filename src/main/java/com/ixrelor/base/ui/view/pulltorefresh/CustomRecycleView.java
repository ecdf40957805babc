/*
 * Loads pages through a listener: scrolling down to the last row sets loading, raises page and
 * asks for it, and no further request goes out until setLoadComplete clears loading. The empty
 * picture is drawn over the list in onDraw whenever the adapter is missing or holds no items.
 */
package com.ixrelor.base.ui.view.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A vertical list that asks for the next page when scrolled to its end, and shows a picture
 * while its adapter is empty.
 */
public class CustomRecycleView extends RecyclerView {

    public interface OnLoadMorePageListener {
        /** page: the number of the page asked for, 2 for the first one after a reload. */
        void onLoadMore(int page);
    }

    private Drawable emptyImage;
    private OnLoadMorePageListener loadMoreListener;
    private boolean loading;
    private boolean loadComplete;
    /**
     * Starts at 1 and is raised before each request, so the first request asks for page 2.
     */
    private int page = 1;

    public CustomRecycleView(Context context) {
        this(context, null);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setEmptyImageRes(int resId) {
        emptyImage = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setLoadMorePageListener(OnLoadMorePageListener listener) {
        loadMoreListener = listener;
    }

    /** The page asked for has come. complete: no more pages; false also starts paging again from a reload. */
    public void setLoadComplete(boolean complete) {
        loading = false;
        loadComplete = complete;
        // Goes back to 1, so the next request after a reload is page 2 again; true keeps the count
        // and stops further requests.
        if (!complete) page = 1;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Upward scrolls, a pending request, a finished list or a missing listener never trigger a
        // request.
        if (dy <= 0 || loading || loadComplete || loadMoreListener == null) return;
        LayoutManager lm = getLayoutManager();
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        // An empty adapter never asks for more; the request fires once the last row is visible.
        if (lm instanceof LinearLayoutManager && count > 0
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= count - 1) {
            loading = true;
            loadMoreListener.onLoadMore(++page);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (emptyImage != null && (getAdapter() == null || getAdapter().getItemCount() == 0)) {
            int w = emptyImage.getIntrinsicWidth();
            int h = emptyImage.getIntrinsicHeight();
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            emptyImage.setBounds(left, top, left + w, top + h);
            emptyImage.draw(canvas);
        }
    }
}
